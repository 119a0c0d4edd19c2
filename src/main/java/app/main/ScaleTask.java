package app.main;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.Task;

/**
 * Sends the scale, path and name to the activity's scale handler once, unless the activity is gone
 * or destroyed.
 */
final class ScaleTask
        extends Task {
    final ActivityTaskRunner holder;
    final float scale;
    final String path;
    final String name;

    ScaleTask(ActivityTaskRunner holder, float scale, String path, String name) {
        this.holder = holder;
        this.scale = scale;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void onExecute(Object param) {
        try {
            if (holder.activityRef.get() == null || ((MainActivity)holder.activityRef.get()).destroyed) {
                return;
            }
            // Cancelled first so a repeated run does not rescale.
            cancel();
            ((MainActivity)holder.activityRef.get()).scaleHandler.onScale(scale, path, name);
        } catch (Exception l) {
            Log.logException(l);
        }
    }
}
