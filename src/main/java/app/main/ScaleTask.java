package app.main;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.Task;

/**
 * Sends the progress, title and detail to the activity's scale handler once, unless the activity is gone
 * or destroyed.
 */
final class ScaleTask
        extends Task {
    final ActivityTaskRunner holder;
    final float progress;
    final String title;
    final String detail;

    ScaleTask(ActivityTaskRunner holder, float progress, String title, String detail) {
        this.holder = holder;
        this.progress = progress;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public final void onExecute(Object param) {
        try {
            if (holder.activityRef.get() == null || ((MainActivity)holder.activityRef.get()).destroyed) {
                return;
            }
            // Cancelled first so a repeated run does not rescale.
            cancel();
            ((MainActivity)holder.activityRef.get()).scaleHandler.onScale(progress, title, detail);
        } catch (Exception l) {
            Log.logException(l);
        }
    }
}
