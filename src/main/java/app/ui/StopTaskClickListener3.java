package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Click handler that asks for confirmation before stopping the task. Nothing stops until the user
 * picks "Yes".
 */
final class StopTaskClickListener3 implements View.OnClickListener {
    final ImageActionsPage outer;

    StopTaskClickListener3(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // "No" is given a null action, so cancelling the dialog does nothing.
        ImageUtils.showConfirmDialog(this.outer.activity, new StopRunnable3(this), null, "Stop task?", "Yes", "No");
    }
}
