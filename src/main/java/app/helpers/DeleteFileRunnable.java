/*
 * Deletes a file by path, then runs the success action or shows a failure message and runs the
 * failure action.
 */
package app.helpers;

import android.app.Activity;

import app.log.Log;
import app.task.FileUtils;

final class DeleteFileRunnable implements Runnable {

	final String path;
	final Runnable onSuccess;
	final Runnable onFailure;
	final Activity activity;
	final boolean silent;

	DeleteFileRunnable(String uriPath, Runnable onSuccess, Activity activity) {
		path = uriPath;
		this.onSuccess = onSuccess;
		silent = false;
		this.activity = activity;
		onFailure = null;
	}

	@Override
	public final void run() {
		// ok stays false when deleteFile throws, so an exception takes the failure branch.
		boolean ok = false;
		try {
			ok = FileUtils.deleteFile(path);
		} catch (Exception e) {
			Log.logException(e);
		}

		if (ok)
			FileUtils.runSafely(onSuccess);
		else {
			// This constructor sets silent to false, so every failure shows the path to the user.
			if (!silent)
				ImageUtils.showMessage(activity, "Failed to delete: " + path);

			FileUtils.runSafely(onFailure);
		}
	}
}
