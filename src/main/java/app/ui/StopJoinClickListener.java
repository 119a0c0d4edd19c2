/*
 * Asks the user to confirm stopping the task, with StopJoinRunnable as the action and Yes and No
 * as the button labels.
 */
package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

final class StopJoinClickListener implements View.OnClickListener {
    final ImageActionsPage handler;

    StopJoinClickListener(ImageActionsPage argHandler) {
        handler = argHandler;
    }

    @Override
    public final void onClick(View arg1) {
        ImageUtils.showConfirmDialog(handler.activity, new StopJoinRunnable(this), null, "Stop task?", "Yes", "No");
    }
}
