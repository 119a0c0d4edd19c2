/*
 * Shows the license dialog on demand. This constructor always sets resetAcceptance, so stored
 * acceptance for the current version is cleared first and the dialog appears even if it was
 * accepted before. Errors are logged and swallowed.
 */
package app.helpers;

import android.app.Activity;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;

final class EulaRunnable implements Runnable {
	final Activity activity;
	final boolean resetAcceptance;
	final String title;
	final String message;

	EulaRunnable(MainActivity mainActivity, String title, String message) {
		activity = mainActivity;
		resetAcceptance = true;
		this.title = title;
		this.message = message;
	}

	public final void run() {
		try {
			EulaDialog dialog = new EulaDialog(activity);
			if (resetAcceptance)
				dialog.resetEula();

			dialog.showEula(title, message, activity);
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
