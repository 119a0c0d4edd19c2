/*
 * One-shot task that opens ImageViewActivity for a result image and then queues AfterImageViewTask
 * on the activity's dispatcher. It cancels itself first, then passes the fixed-size view setting,
 * the path and the info as extras. The viewer is started for a result with request code 100, and
 * any exception from building or launching is logged.
 */
package app.ui;

import android.content.Intent;

import org.belvavan.activities.ImageViewActivity;

import app.log.Log;
import app.task.Task;

final class NewImageActivityTask extends Task {
    final ImageActionsPage outer;
    final String path;
    final String info;

    NewImageActivityTask(ImageActionsPage imageActionsPage, String path, String info) {
        this.outer = imageActionsPage;
        this.path = path;
        this.info = info;
    }

    @Override // app.task.Task
    public final void onExecute(Object param) {
        // Called before anything that can throw, so the task is cancelled even when the launch
        // fails.
        cancel();
        try {
            Intent intent = new Intent(this.outer.activity, ImageViewActivity.class);
            intent.putExtra("SMALL_IMAGEVIEW", this.outer.activity.state.settings.getFixedSizeImgView());
            intent.putExtra("IMAGE_PATH", this.path);
            intent.putExtra("IMAGE_INFO", this.info);
            // The persistable and read URI permission grants, so the viewer can
            // read the image.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 100 ties the viewer's returned result to this launch.
            this.outer.activity.startActivityForResult(intent, 100);
            AfterImageViewTask afterImageViewTask = new AfterImageViewTask(this);
            // Queued only when the launch did not throw; a failed launch skips it and is logged.
            this.outer.activity.dispatcher.enqueue(afterImageViewTask);
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
