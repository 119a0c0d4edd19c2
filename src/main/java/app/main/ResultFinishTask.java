package app.main;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.Task;

/**
 * Sends the result path and info to the activity's handler, unless the activity is gone or
 * destroyed.
 */
final class ResultFinishTask extends Task {
    final ActivityTaskRunner holder;
    final String path;
    final String info;

    ResultFinishTask(ActivityTaskRunner holder, String path, String info) {
        this.holder = holder;
        this.path = path;
        this.info = info;
    }

    @Override
    public final void onExecute(Object param) {
        try {
            if (holder.activityRef.get() == null || ((MainActivity)holder.activityRef.get()).destroyed) {
                return;
            }
            // Cancelled before the handler runs, so the task acts only once.
            cancel();
            ((MainActivity)holder.activityRef.get()).resultHandler.onResult(path, info);
        } catch (Exception l) {
            Log.logException(l);
        }
    }
}
