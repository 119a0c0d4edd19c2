/*
 * Task that shows the given path as a message on the activity in holder.activityRef.
 */
package app.main;

import android.app.Activity;

import app.helpers.ImageUtils;
import app.log.Log;
import app.task.Task;

final class ShowPathMessageTask extends Task {
    final String path;
    final ActivityTaskRunner holder;

    ShowPathMessageTask(ActivityTaskRunner holder, String path) {
        super();
        this.path = path;
        this.holder = holder;
    }

    @Override
    public final void onExecute(Object param) {
        try {
            // Unlike the other activity tasks here, this one checks only that the activity still
            // exists, not its destroyed flag, before it calls cancel and shows the message.
            if (this.holder.activityRef.get() == null) return;
            this.cancel();
            ImageUtils.showMessage((Activity) this.holder.activityRef.get(), this.path);
        } catch (Exception r) {
            Log.logException(r);
        }

    }
}
