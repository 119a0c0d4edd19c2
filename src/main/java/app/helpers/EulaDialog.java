/*
 * Shows a license dialog once per app version code, keyed in the default shared preferences as
 * "eula_" plus that code. resetEula clears the flag so the next showEula displays the dialog
 * again. Accepting sets the flag through EulaAcceptListener, and declining finishes the activity
 * through EulaExitListener.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import java.io.InputStream;

import io.Fio;
import app.log.Log;

public final class EulaDialog {
	Activity activity;

	public EulaDialog(Activity act) {
		activity = act;
	}

	public final void resetEula() {
		PackageInfo packageInfo = ImageUtils.getPackageInfo(activity);
		// With versionCode 7 the key is eula_7, so a build with a new version code asks again even
		// if an earlier build was accepted.
		String eulaKey = "eula_" + packageInfo.versionCode;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(eulaKey, false);
		editor.commit();
	}

	public final void showEula(String title, String message, Activity activity) {
		// Package info comes from the activity argument, while preferences, the asset and the
		// dialog use the stored activity.
		PackageInfo packageInfo = ImageUtils.getPackageInfo(activity);
		String eulaKey = "eula_" + packageInfo.versionCode;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);

		boolean eulaAccepted = prefs.getBoolean(eulaKey, false);
		if (!eulaAccepted) {
			// With versionName "1.4" a title "License" becomes "License v1.4". The message gets a
			// blank line before the EULA.txt text is appended.
			title = title + (packageInfo.versionName != null ? (" v" + packageInfo.versionName) : "");
			message += "\n\n";

			try {
				InputStream ims = this.activity.getAssets().open("EULA.txt");
				message += new String(Fio.readAllBytes(ims));
			} catch (Exception e) {
				// If EULA.txt cannot be read, the dialog still shows the caller's message followed
				// by the blank line.
				Log.logException(e);
			}

			Dialog dialog = new AlertDialog.Builder(this.activity).setTitle(title).setMessage(message)
					.setPositiveButton(android.R.string.ok, new EulaAcceptListener(prefs, eulaKey))
					.setNegativeButton(android.R.string.cancel, new EulaExitListener(this)).create();

			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
