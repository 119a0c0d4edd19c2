/*
 * Worker-thread half of convertWithProgress: it puts the progress dialog into the payload's params
 * under "progress", runs the payload, and then posts ProgressDismissRunnable to the UI thread to
 * close the dialog.
 */
package app.helpers;

import android.app.ProgressDialog;

import java.util.HashMap;

import app.log.Log;
import app.task.DataRunnable;
import app.task.FileUtils;

final class ProgressTaskThread implements Runnable {

  final ProgressTaskRunner task;
  final ProgressDialog dialog;

  ProgressTaskThread(ProgressTaskRunner task, ProgressDialog dialog) {
    this.task = task;
    this.dialog = dialog;
  }

  @Override public final void run() {
    try {
      ProgressTaskRunner task = this.task;
      DataRunnable payload = task.payload;
      if (payload != null) {
        if (task.showProgress) {
          if (payload.params == null) {
            payload.params = new HashMap<>();
          }
          // Params are created on demand, so a payload without a map still receives the dialog.
          this.task.payload.params.put("progress", dialog);
        }
        // runSafely wraps the payload, so the dismissal post below still happens after a failing
        // payload.
        FileUtils.runSafely(this.task.payload);
      }
      this.task.activity.runOnUiThread(new ProgressDismissRunnable(ProgressTaskThread.this));
    } catch (Exception e) {
      Log.logException(e);
      // On an exception outside the payload the dialog is dismissed directly from this thread.
      this.dialog.dismiss();
    }
  }
}
