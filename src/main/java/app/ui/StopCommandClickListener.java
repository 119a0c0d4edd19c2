package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

/**
 * Asks for confirmation before stopping a job started from CommandInputListener.
 */
final class StopCommandClickListener implements View.OnClickListener {
    final CommandInputListener owner;

    StopCommandClickListener(CommandInputListener argOwner) {
        owner = argOwner;
    }

    @Override
    public final void onClick(View arg1) {
        // The activity is reached through the command listener's handler.
        ImageUtils.showConfirmDialog(owner.handler.activity, new StopCommandRunnable(this), null, "Stop task?", "Yes", "No");
    }
}
