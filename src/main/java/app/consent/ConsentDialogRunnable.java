/*
 * Shows the ads consent dialog, built from R.layout.ads_consent_layout and not cancelable, whose
 * Yes and No buttons store the answer through ConsentAcceptListener and ConsentDenyListener. When
 * asking is not forced and an answer is already saved, it skips the dialog and runs the matching
 * callback directly. Built through this constructor, it always forces the dialog and has no
 * callbacks.
 */
package app.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.log.Log;
import app.main.AppSettings;
import app.task.FileUtils;

final class ConsentDialogRunnable implements Runnable {
	final ConsentManager manager;
	final Activity activity;
	final boolean forceAsk;
	final Runnable acceptCallback;
	final Runnable denyCallback;
	
	/**
	 * The AppSettings is stored in a ConsentManager field, so AppSettings is a ConsentManager
	 * subtype.
	 */
	ConsentDialogRunnable(AppSettings manager, MainActivity activity) {
		this.manager = manager;
		this.activity = activity;
		forceAsk = true;
		acceptCallback = null;
		denyCallback = null;
	}

	public final void run() {
		ConsentManager manager = this.manager;
		final Activity activity = this.activity;
		boolean forceAsk = this.forceAsk;
		Runnable callback = this.acceptCallback;
		Runnable denyCallback = this.denyCallback;
		
		if (!forceAsk) {
			// Both prefs default to 0, so an unset value counts as not asked and, once the
			// question has been asked, a missing consent counts as denied.
			Integer res = 0;
			Object obj = manager.getPref(res, "DS_ads_consent_asked");
			if (((Integer)obj).intValue() == 1) {
				FileUtils.runSafely(((Integer)manager.getPref(res, "DS_has_ads_consent")).intValue() == 1?callback:denyCallback);
				return;
			}
		}

		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Get the layout inflater
			final LayoutInflater inflater = activity.getLayoutInflater();
			
			// Inflate and set the layout for the dialog
			// Pass null as the parent view because its going in the dialog layout
			builder.setView(inflater.inflate(R.layout.ads_consent_layout, null))
				// Add action buttons
				.setPositiveButton("Yes", new ConsentAcceptListener(manager, callback));
				builder.setNegativeButton("No", new ConsentDenyListener(manager, denyCallback));
			
			// Not cancelable, so the dialog closes only through Yes or No, and each of those
			// stores an answer.
			builder.setCancelable(false);
			AlertDialog ad = builder.create();
			ad.show();
		}
		catch (Exception e) {
			Log.logException(e);
		}
	}
}
