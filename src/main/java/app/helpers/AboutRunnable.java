/*
 * Builds an About text from the caller's prefix, the installed version name and the bundled
 * about.txt asset, then shows it in an alert with an OK button.
 */
package app.helpers;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.io.InputStream;

import org.belvavan.imagesizereducer.MainActivity;

import io.Fio;
import app.log.Log;

final class AboutRunnable implements Runnable {
	final String prefix;
	final Activity activity;

	AboutRunnable(MainActivity mainActivity, String message) {
		activity = mainActivity;
		prefix = message;
	}

	public final void run() {
		try {
			PackageInfo pInfo = ImageUtils.getPackageInfo(activity);
			// With prefix "Resizer" and versionName "2.1" the header is "Resizer v2.1", and the
			// asset text follows with no separator. A null versionName leaves the prefix
			// unchanged.
			String version = prefix + (pInfo.versionName != null ? " v"
					+ pInfo.versionName : "");

			try {
				InputStream ims = activity.getAssets().open("about.txt");
				ImageUtils.showAlert(activity, null,
						version + new String(Fio.readAllBytes(ims)),
						"OK");
			} catch (Exception e) {
				// A missing or unreadable asset is only logged, and no dialog appears.
				Log.logException(e);
			}
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
