/*
 * Records license acceptance under one version key in shared preferences when OK is clicked, then
 * closes the dialog.
 */
package app.helpers;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements android.content.DialogInterface.OnClickListener {
	final SharedPreferences preferences;
	final String key;

	EulaAcceptListener(SharedPreferences prefs, String key) {
		preferences = prefs;
		this.key = key;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, true);
		// commit writes synchronously, so the flag is stored before dismissal and a later showEula
		// with the same key skips the dialog.
		editor.commit();

		dialog.dismiss();
	}
}
