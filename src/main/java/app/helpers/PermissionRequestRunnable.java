/*
 * Asks the system for one permission under the given request code. PermissionHelper uses this as
 * the action of its rationale alert, and the answer is matched later by that code.
 */
package app.helpers;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import org.belvavan.imagesizereducer.MainActivity;

final class PermissionRequestRunnable implements Runnable {

	final String permission;
	final Activity activity;
	final int requestCode;

	PermissionRequestRunnable(MainActivity activity, String permission, int requestCode) {
		this.activity = activity;
		this.permission = permission;
		this.requestCode = requestCode;
	}

	@Override
	public final void run() {
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
	}
}
