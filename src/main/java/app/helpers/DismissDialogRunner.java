/*
 * Final step of ImageUtils.runWithProgress, run on the UI thread after the worker thread finishes:
 * it runs the caller's onDone action and then dismisses the progress dialog.
 */
package app.helpers;

import app.log.Log;
import app.task.FileUtils;

final class DismissDialogRunner implements Runnable {

  private final ProgressWorkerThread worker;

  DismissDialogRunner(ProgressWorkerThread worker) {
    this.worker = worker;
  }

  @Override public final void run() {
    try {
      // onDone runs first, so it executes while the dialog is still on screen.
      FileUtils.runSafely(worker.task.onDone);
      worker.dialog.dismiss();
    } catch (Exception e) {
      Log.logException(e);
    }
  }
}
