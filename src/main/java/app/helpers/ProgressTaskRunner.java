/*
 * Shows an indeterminate "Please wait..." dialog on the UI thread and starts ProgressTaskThread on
 * a new thread to run the payload. The thread reads payload, showProgress and activity from this
 * object.
 */
package app.helpers;

import android.app.Activity;
import android.app.ProgressDialog;

import org.belvavan.imagesizereducer.MainActivity;

import app.task.DataRunnable;

final class ProgressTaskRunner implements Runnable {

  final Activity activity;
  private final String title;
  private final String message;
  final DataRunnable payload;
  final DataRunnable target;
  final boolean showProgress;

  ProgressTaskRunner(
      MainActivity activity,
      DataRunnable payload) {
    this.activity = activity;
    title = "Please wait...";
    message = "Converting to jpg";
    this.payload = payload;
    showProgress = true;
    // Fixed to null here; ProgressDismissRunnable checks it before running anything.
    target = null;
  }

  @Override public final void run() {
    ProgressDialog dialog = ProgressDialog.show(activity, title, message, true);
    new Thread(new ProgressTaskThread(this, dialog)).start();
  }
}
