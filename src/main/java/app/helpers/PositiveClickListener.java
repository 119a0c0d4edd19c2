/*
 * Positive-button listener for AlertDialogRunner; on click it reads the runner's positiveAction
 * and runs it through FileUtils.runSafely.
 */
package app.helpers;

import android.content.DialogInterface;

import app.task.FileUtils;

final class PositiveClickListener
    implements DialogInterface.OnClickListener {

  private final AlertDialogRunner parent;

  PositiveClickListener(AlertDialogRunner parent) {
    this.parent = parent;
  }

  @Override public final void onClick(DialogInterface dialog, int which_button) {
    FileUtils.runSafely(parent.positiveAction);
  }

}
