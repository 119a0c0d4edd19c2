package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Asks for confirmation before stopping a job started from ProgressCallback.
 */
final class StopTaskClickListener2 implements View.OnClickListener {
    final ProgressCallback owner;

    StopTaskClickListener2(ProgressCallback argOwner) {
        owner = argOwner;
    }

    @Override
    public final void onClick(View arg1) {
        ImageUtils.showConfirmDialog(owner.handler.activity, new StopTaskRunnable2(this), null, "Stop task?", "Yes", "No");
    }
}
