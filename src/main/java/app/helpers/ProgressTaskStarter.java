/*
 * Runs on the UI thread for ImageUtils.runWithProgress: it shows an indeterminate dialog with the
 * given texts and hands this object and the dialog to a new ProgressWorkerThread.
 */
package app.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

final class ProgressTaskStarter implements Runnable {

  final Activity activity;
  private final String title;
  private final String message;
  final Runnable task;
  final Runnable onDone;

  ProgressTaskStarter(
      Activity activity, String title, String message, Runnable task, Runnable onDone) {
    this.activity = activity;
    this.title = title;
    this.message = message;
    this.task = task;
    this.onDone = onDone;
  }

  @Override
  public final void run() {
    // The dialog is shown before the thread starts, so it is already up when the task begins.
    ProgressDialog dialog = ProgressDialog.show(activity, title, message, true);
    new Thread(new ProgressWorkerThread(this, dialog)).start();
  }
}
