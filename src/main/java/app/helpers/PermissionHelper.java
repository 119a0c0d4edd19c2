/*
 * Checks runtime storage permissions. When one is missing, it shows a rationale alert whose action
 * asks the system for it under a request code. The read and write requests store their grant and
 * deny callbacks in fields. onRequestPermissionsResult later picks the pair by request code, runs
 * one of them and clears both. A second request of the same kind before the result arrives
 * replaces the stored pair.
 */
package app.helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.FileUtils;

public final class PermissionHelper {

	public static boolean checkOrRequestPermission(MainActivity activity, String
			permission, String rationale, int requestCode) {
		try {
			// From API 23 a missing permission triggers the rationale alert. On older versions
			// only the check is made and nothing is requested.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
				if (!granted)
					ImageUtils.showAlert(activity, new PermissionRequestRunnable(activity, permission, requestCode), rationale, "Permission required");

				// The return value reflects the state before any request, so false means the
				// caller must wait for the stored callbacks.
				return granted;
			} else
				return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
			Log.logException(e);
		}
		// Any exception while checking counts as not granted.
		return false;
	}

	private static void dispatchResult(int[] grantResults, Runnable onGranted,
	                                   Runnable onDenied) {
		// Only the first result is read, since each request carries one permission. An empty array
		// runs neither callback.
		if (grantResults.length > 0)
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
				FileUtils.runSafely(onGranted);
			else
				FileUtils.runSafely(onDenied);
	}

	private Runnable onDeniedRead;
	private Runnable onGrantedRead;
	private Runnable onGrantedWrite;
	private Runnable onDeniedWrite;

	/**
	 * Request code 10; the deny callback is stored in onDeniedRead, which case 10 passes as the
	 * denial action.
	 */
	public final boolean requestReadPermission(MainActivity activity, Runnable onGrantedRead, Runnable onDenied) {
		this.onGrantedRead = onGrantedRead;
		this.onDeniedRead = onDenied;
		return checkOrRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, "Permission for READ_EXTERNAL_STORAGE is required to load gallery images.",
				10);
	}

	/**
	 * Request code 11; the deny callback goes into onDeniedWrite.
	 */
	public final boolean requestWritePermission(MainActivity activity, Runnable onGranted, Runnable onDenied) {
		this.onGrantedWrite = onGranted;
		this.onDeniedWrite = onDenied;

		return checkOrRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "Permission for WRITE_EXTERNAL_STORAGE is required to save " +
				"images. Without this app cannot work!", 11);
	}

	public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
		try {
			// An empty result array returns early and leaves the stored callbacks in place for a
			// later result.
			if (grantResults.length == 0)
				return;
		} catch (Exception e) {
			Log.logException(e);
		}

		switch (requestCode) {
			case 10: {//loading images
				dispatchResult(grantResults, onGrantedRead, onDeniedRead);

				// Clearing after dispatch means each stored callback runs at most once per
				// request.
				onGrantedRead = null;
				onDeniedRead = null;
				break;
			}

			case 11: {//saving files
				dispatchResult(grantResults, onGrantedWrite, onDeniedWrite);

				onGrantedWrite = null;
				onDeniedWrite = null;
				break;
			}

			// Codes 12 and 13 have no stored callbacks, so their results are dispatched with none
			// attached.
			case 12: {
				dispatchResult(grantResults, null, null);
				break;
			}

			case 13: {
				dispatchResult(grantResults, null, null);
				break;
			}
		}
	}
}
