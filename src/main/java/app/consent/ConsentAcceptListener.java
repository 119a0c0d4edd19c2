/*
 * Handles the Yes button of the ads consent dialog. It records that consent was asked, stores
 * consent as 1, and only then runs the accept callback through FileUtils.runSafely, so the
 * callback sees the stored answer.
 */
package app.consent;

import android.content.DialogInterface;

import app.task.FileUtils;

final class ConsentAcceptListener implements DialogInterface.OnClickListener {
	final ConsentManager manager;
	final Runnable callback;
	
	ConsentAcceptListener(ConsentManager manager, Runnable callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		manager.putPref(1, "DS_ads_consent_asked");
		manager.setAdsConsent(1);
		FileUtils.runSafely(callback);
	}
}
