package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Click handler that confirms before running StopBatchRunnable. Choosing "No" does nothing.
 */
final class RestoreImageTask implements View.OnClickListener {
    final ImageActionsPage outer;

    RestoreImageTask(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ImageUtils.showConfirmDialog(this.outer.activity, new StopBatchRunnable(this), null, "Stop task?", "Yes", "No");
    }
}
