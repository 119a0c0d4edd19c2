/*
 * Opens the system folder tree picker for the given SaveLocationHelper when the chooser dialog's
 * pick button is clicked.
 */
package app.helpers;

import android.app.Activity;
import android.view.View;

final class FolderPickClickListener implements View.OnClickListener {

	final Activity activity;
	final SaveLocationHelper helper;

	FolderPickClickListener(Activity activity, SaveLocationHelper helper) {
		this.activity = activity;
		this.helper = helper;
	}

	@Override
	public final void onClick(View v) {
		SaveLocationHelper.openTreePicker(activity, helper);
	}
}
