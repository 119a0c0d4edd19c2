/*
 * Starts batch job type 1 with the percent option the user picked from the settings list.
 */
package app.ui;

import android.content.DialogInterface;

import org.belvavan.imagesizereducer.MainActivity;

import app.main.ImagePathList;

final class ResizeChoiceListener implements DialogInterface.OnClickListener {
    final ImagePathList paths;
    final ImageActionsPage handler;

    ResizeChoiceListener(ImageActionsPage argHandler, ImagePathList argPaths) {
        handler = argHandler;
        paths = argPaths;
    }

    @Override
    public final void onClick(DialogInterface argDialog, int selected) {
        ImageActionsPage page = handler;
        MainActivity act = page.activity;
        // The dialog index must match the order of percentOptions, since it is used directly as
        // the array index.
        String option = act.state.settings.percentOptions[selected];
        act.taskType = 1;
        page.startBatchJob(paths, 1, option, "");
    }
}
