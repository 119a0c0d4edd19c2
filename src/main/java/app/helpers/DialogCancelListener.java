/*
 * Runs the negative action of an AlertDialogRunner through FileUtils.runSafely when its button is
 * clicked.
 */
package app.helpers;

import android.content.DialogInterface;

import app.task.FileUtils;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final AlertDialogRunner runner;

    DialogCancelListener(AlertDialogRunner dialogRunner) {
        this.runner = dialogRunner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The field is read at click time, so a value set on the runner after construction still
        // takes effect.
        FileUtils.runSafely(runner.negativeAction);
    }
}
