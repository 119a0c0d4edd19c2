/*
 * Worker-thread half of runWithProgress: it runs the task off the UI thread, then posts
 * DismissDialogRunner back to the UI thread to run onDone and close the dialog.
 */
package app.helpers;

import android.app.ProgressDialog;

import app.log.Log;
import app.task.FileUtils;

final class ProgressWorkerThread implements Runnable {

  final ProgressTaskStarter task;
  final ProgressDialog dialog;

  ProgressWorkerThread(ProgressTaskStarter task, ProgressDialog dialog) {
    this.task = task;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    try {
      FileUtils.runSafely(task.task);
      task.activity.runOnUiThread(new DismissDialogRunner(this));
    } catch (Exception e) {
      Log.logException(e);
      // On an exception outside the task the dialog is dismissed here, without running onDone.
      this.dialog.dismiss();
    }
  }
}
