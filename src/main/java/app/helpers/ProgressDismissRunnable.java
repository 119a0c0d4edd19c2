/*
 * Last step of ImageUtils.convertWithProgress, posted to the UI thread by ProgressTaskThread once
 * the payload finishes: it runs any target task, then dismisses the progress dialog.
 */
package app.helpers;

import java.util.HashMap;

import app.log.Log;
import app.task.DataRunnable;
import app.task.FileUtils;

final class ProgressDismissRunnable implements Runnable {

  private final ProgressTaskThread owner;

  ProgressDismissRunnable(ProgressTaskThread owner) {
    this.owner = owner;
  }

  @Override public final void run() {
    ProgressTaskRunner task = owner.task;
    DataRunnable target = task.target;
    // ProgressTaskRunner's only constructor sets target to null, so in that flow only the
    // dismissal below takes effect.
    if (target != null) {
      if (task.showProgress) {
        if (target.params == null) {
          target.params = new HashMap<>();
        }
        this.owner.task.target.params.put("progress", owner.dialog);
      }
      FileUtils.runSafely(this.owner.task.target);
    }
    try {
      owner.dialog.dismiss();
    } catch (Exception e) {
      Log.logException(e);
    }
  }
}
