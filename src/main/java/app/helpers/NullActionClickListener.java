/*
 * Click listener for the Cancel button of the multi-choice dialog; action is always null, and the
 * dialog closes through the button's own dismissal.
 */
package app.helpers;

import android.content.DialogInterface;

import app.task.FileUtils;

final class NullActionClickListener implements DialogInterface.OnClickListener {

  private final Runnable action = null;

  @Override public final void onClick(DialogInterface dialog, int which_button) {
    FileUtils.runSafely(action);
  }
}
