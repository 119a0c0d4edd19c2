package app.ui;

import android.content.DialogInterface;

import org.belvavan.imagesizereducer.MainActivity;

import app.main.ImagePathList;

/**
 * Maps the chosen index into the configured resize values. The index must be in range for that
 * array.
 */
final class ResizeChoiceListener implements DialogInterface.OnClickListener {
    final ImagePathList callback;
    final ImageActionsPage handler;

    ResizeChoiceListener(ImageActionsPage argHandler, ImagePathList argCallback) {
        handler = argHandler;
        callback = argCallback;
    }

    @Override
    public final void onClick(DialogInterface argDialog, int selected) {
        ImageActionsPage page = handler;
        MainActivity act = page.activity;
        String option = act.state.settings.percentOptions[selected];
        // Task type 1 is set on the activity before the job starts, and it matches the type passed
        // to startBatchJob.
        act.taskType = 1;
        page.startBatchJob(callback, 1, option, "");
    }
}
