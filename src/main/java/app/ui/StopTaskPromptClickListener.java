package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Click handler that confirms before running StopConvertRunnable. Choosing "No" does nothing.
 */
final class StopTaskPromptClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    StopTaskPromptClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A new StopConvertRunnable is built per click. It holds this listener to reach outer.
        ImageUtils.showConfirmDialog(this.outer.activity, new StopConvertRunnable(this), null, "Stop task?", "Yes", "No");
    }
}
