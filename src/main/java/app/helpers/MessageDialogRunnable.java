/*
 * Shows a message dialog with a single button; the button runs onOk through DialogOkListener.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;

import app.log.Log;

final class MessageDialogRunnable implements Runnable {
	final Activity activity;
	final String message;
	final String buttonText;
	final Runnable onOk;

	MessageDialogRunnable(Activity activity, Runnable onOk, String message, String buttonText) {
		this.activity = activity;
		this.message = message;
		this.buttonText = buttonText;

		this.onOk = onOk;
	}

	public final void run() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Because the dialog is not cancelable, the back key does not close it. The user
			// leaves through the button, which runs onOk.
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton(buttonText, new DialogOkListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} catch (Exception e) {
			// If building or showing the dialog fails, the error is logged and onOk does not run.
			Log.logException(e);
		}
	}
}
