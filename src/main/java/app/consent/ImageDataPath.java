/*
 * Builds a path to the app_data/ImageSizeReducer folder under the external storage root. Both the
 * root and the folder part go through FileUtils.addTrailingSeparator before they are joined, so
 * each part carries its own separator.
 */
package app.consent;

import android.os.Environment;

import app.helpers.ImageUtils;
import app.task.FileUtils;

public final class ImageDataPath {
	
	public String path;
	
	public ImageDataPath() {
		boolean isAndroid10OrAbove = ImageUtils.isAndroid10OrLater;
		String imgSettingsPath = FileUtils.addTrailingSeparator("app_data/ImageSizeReducer");
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		this.path = FileUtils.addTrailingSeparator(path) + imgSettingsPath;
	}
}
