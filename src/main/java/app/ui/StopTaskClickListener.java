package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Asks for confirmation before stopping. "No" passes null, so nothing runs.
 */
final class StopTaskClickListener implements View.OnClickListener {
    final ImageActionsPage handler;

    StopTaskClickListener(ImageActionsPage argHandler) {
        handler = argHandler;
    }

    @Override
    public final void onClick(View arg1) {
        ImageUtils.showConfirmDialog(handler.activity, new StopTaskRunnable(this), null, "Stop task?", "Yes", "No");
    }
}
