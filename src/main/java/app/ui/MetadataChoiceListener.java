/*
 * Turns five checkbox flags into a metadata code and starts batch job type 3, unless nothing is
 * selected.
 */
package app.ui;

import org.belvavan.imagesizereducer.MainActivity;

import app.helpers.ImageUtils;
import app.main.ImagePathList;

final class MetadataChoiceListener implements Runnable {
    final ImagePathList paths;
    final ImageActionsPage handler;
    final boolean[] flags;

    MetadataChoiceListener(ImageActionsPage argHandler, boolean[] argFlags, ImagePathList argPaths) {
        handler = argHandler;
        flags = argFlags;
        paths = argPaths;
    }

    @Override
    public final void run() {
        boolean selected = flags[0];
        selected |= flags[1];
        selected |= flags[2];
        selected |= flags[3];
        if (!(selected | flags[4])) {
            ImageUtils.showMessage(handler.activity, "Selected nothing!. Skipping file");
            return;
        }
        MainActivity act = handler.activity;
        act.taskType = 3;
        boolean[] f = flags;
        // Each set flag adds its tag and each clear one adds a comma. So flags true, false, false,
        // true, false give "EXIF,,ICC,".
        String flagCode = f[0] ? "EXIF" : ",";
        flagCode += f[1] ? "COM" : ",";
        flagCode += f[2] ? "IPTC" : ",";
        flagCode += f[3] ? "ICC" : ",";
        flagCode += f[4] ? "XMP" : ",";
        handler.startBatchJob(paths, act.taskType, flagCode, "");
    }
}
