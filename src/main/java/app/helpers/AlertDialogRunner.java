/*
 * Shows a two-button alert when run, built from the message, button labels, cancelable flag and
 * two actions captured at construction. ImageUtils.showDialogOnUi posts it to the UI thread. The
 * positive button runs positiveAction through PositiveClickListener, and the negative button gets
 * a DialogCancelListener that holds this runner.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;

import app.log.Log;

final class AlertDialogRunner implements Runnable {

  private final Activity activity;
  /**
   * Package-private so PositiveClickListener can read it when the positive button is clicked.
   */
  final Runnable positiveAction;
  private final String message, positiveButtonText;
  private final String negativeButtonText;
  /**
   * Package-private like positiveAction and handed to the negative button's listener through this
   * runner; it may be null, as confirmDelete passes.
   */
  final Runnable negativeAction;
  private final boolean cancelable;

  AlertDialogRunner(
      Activity activity,
      Runnable yesRunnable,
      Runnable cancelRunnable,
      String message,
      String yesButtonText,
      String negativeButtonText,
      boolean cancelable) {
    this.activity = activity;
    this.message = message;
    this.cancelable = cancelable;
    positiveButtonText = yesButtonText;
    this.positiveAction = yesRunnable;
    this.negativeButtonText = negativeButtonText;
    this.negativeAction = cancelRunnable;
  }

  /**
   * Must run on the UI thread; any failure while building or showing is logged and no dialog
   * appears.
   */
  @Override public final void run() {
    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder
          .setMessage(message)
          .setCancelable(cancelable)
          .setPositiveButton(positiveButtonText, new PositiveClickListener(this))
          .setNegativeButton(negativeButtonText, new DialogCancelListener(this));
      AlertDialog alert = builder.create();
      alert.show();
    } catch (Exception e) {
      Log.logException(e);
    }
  }
}
