/*
 * Task that shows a conversion error alert on the activity held by holder.activityRef. When the
 * activity has been collected or is marked destroyed, it returns before cancel is called.
 */
package app.main;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.Task;

final class ShowMessageTask extends Task {
    final ActivityTaskRunner holder;
    final String message;

    ShowMessageTask(ActivityTaskRunner holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final void onExecute(Object param) {
        try {
            if (holder.activityRef.get() == null || ((MainActivity)holder.activityRef.get()).destroyed) {
                return;
            }
            cancel();
            MainActivity context = (MainActivity)holder.activityRef.get();
            context.getClass();
            // runOnUiThread runs the alert at once when called on the UI thread and queues it
            // otherwise, so the dialog is always built on the UI thread.
            context.runOnUiThread(new ConvertErrorRunnable(context, message));
        } catch (Exception l) {
            Log.logException(l);
        }
    }
}
