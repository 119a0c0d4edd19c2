/*
 * Task that tells the activity in holder.activityRef that work has finished by calling
 * onTaskFinished. It does nothing, and does not call cancel, when the activity has been collected
 * or is marked destroyed.
 */
package app.main;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.Task;

final class FinishTask
        extends Task {
    final ActivityTaskRunner holder;

    FinishTask(ActivityTaskRunner holder) {
        this.holder = holder;
    }

    @Override
    public final void onExecute(Object param) {
        try {
            if (holder.activityRef.get() == null || ((MainActivity)holder.activityRef.get()).destroyed) {
                return;
            }
            cancel();
            ((MainActivity)holder.activityRef.get()).onTaskFinished();
        } catch (Exception l) {
            Log.logException(l);
        }
    }
}
