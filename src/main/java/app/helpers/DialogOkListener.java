/*
 * Runs the owning MessageDialogRunnable's onOk action when its positive button is clicked.
 */
package app.helpers;

import android.content.DialogInterface;

import app.task.FileUtils;

final class DialogOkListener implements DialogInterface.OnClickListener {
	final MessageDialogRunnable owner;

	DialogOkListener(MessageDialogRunnable dialogRunnable) {
		owner = dialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		// onOk is read from the owner at click time rather than copied when the listener is built.
		FileUtils.runSafely(owner.onOk);
	}
}
