/*
 * Works out a directory path ending in a separator for the app's files. It uses the external files
 * directory when the platform returns one and the internal files directory otherwise. If the path
 * lookup throws, the exception is logged and the null path is still passed to
 * addTrailingSeparator.
 */
package app.consent;

import android.content.Context;

import java.io.File;

import app.helpers.ImageUtils;
import app.log.Log;
import app.task.FileUtils;

@SuppressWarnings("unused")
public final class AppFilesPath {
	
	public String path;
	
	public AppFilesPath(Context context) {
		boolean isAndroid10OrAbove = ImageUtils.isAndroid10OrLater;
		String path = null;
		// getExternalFilesDir returns null when shared storage is unavailable, which is why the
		// internal directory serves as the fallback.
		File externalFilesDir = context.getExternalFilesDir(null);
		if (externalFilesDir == null) {
			externalFilesDir = context.getFilesDir();
		}
		if (externalFilesDir != null) {
			try {
				path = FileUtils.addTrailingSeparator(externalFilesDir.getAbsolutePath());
			}
			catch (Exception e) {
				Log.logException(e);
			}
		}
		this.path = FileUtils.addTrailingSeparator(path);
	}
}
