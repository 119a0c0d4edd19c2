/*
 * Checks a size typed in the KB dialog and starts batch job type 2 with it.
 */
package app.ui;

import org.belvavan.imagesizereducer.MainActivity;

import app.event.EventListener;
import app.helpers.ImageUtils;
import app.log.Log;
import app.main.ImagePathList;

final class KbInputCallback implements EventListener {
    final ImagePathList paths;
    final ImageActionsPage handler;

    KbInputCallback(ImageActionsPage argHandler, ImagePathList argPaths) {
        paths = argPaths;
        handler = argHandler;
    }

    @Override
    public final void onEvent(Object... argParams) {
        String text = (String) argParams[0];
        if (text == null) {
            return;
        }
        // Text that does not parse is refused as an invalid value.
        int value = 0;
        try {
            // The inner catch handles unparsable numbers. The outer one catches any other failure
            // with the same message. Both stop before a job starts.
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException err) {
                Log.logException(err);
                ImageUtils.showMessage(handler.activity, "Invalid value");
                return;
            }
        } catch (Exception err) {
            Log.logException(err);
            ImageUtils.showMessage(handler.activity, "Invalid value");
            return;
        }
        // Values below one are clamped, so "0" or "-5" run with "1".
        if (value < 1) {
            text = "1";
        }
        ImageActionsPage page = handler;
        MainActivity act = page.activity;
        act.taskType = 2;
        // The typed text, not the parsed number, is passed on unless clamped, so "007" is sent as
        // "007".
        page.startBatchJob(paths, 2, text, "");
    }
}
