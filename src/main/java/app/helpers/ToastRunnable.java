/*
 * Shows a toast with the given text, using LENGTH_SHORT when shortDuration is set and LENGTH_LONG
 * otherwise; failures are only logged.
 */
package app.helpers;

import android.app.Activity;
import android.widget.Toast;

import app.log.Log;

final class ToastRunnable implements Runnable {
	final String message;
	final boolean shortDuration;
	final Activity activity;

	ToastRunnable(Activity activity1, String message1, boolean shortDuration1) {
		activity = activity1;
		message = message1;
		shortDuration = shortDuration1;
	}

	@Override
	public final void run() {
		try {
			int duration = shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
			Toast.makeText(activity, message, duration).show();
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
