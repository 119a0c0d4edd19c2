/*
 * Entry points that post dialog work to the main activity's UI thread: the About text, a
 * PrivacyPolicyOpener for help, and a license dialog with the given title and message.
 */
package app.helpers;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;

public final class UiDialogs {
	public static void showAbout(MainActivity mainActivity, String message) {
		try {
			mainActivity.runOnUiThread(new AboutRunnable(mainActivity, message));
		} catch (Exception e) {
			Log.logException(e);
		}
	}

	public static void showHelp(MainActivity activity) {
		activity.runOnUiThread(new PrivacyPolicyOpener(activity));
	}

	public static void showMessage(MainActivity mainActivity, String title,
			String message) {
		try {
			// EulaRunnable clears stored acceptance first, so the license dialog shows on every
			// call.
			mainActivity.runOnUiThread(new EulaRunnable(mainActivity, title,
					message));
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
