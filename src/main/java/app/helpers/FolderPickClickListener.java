package app.helpers;

import android.app.Activity;
import android.view.View;

/**
 * Opens the system folder picker for the helper.
 */
final class FolderPickClickListener implements View.OnClickListener {

	final Activity activity;
	final SaveLocationHelper file;

	FolderPickClickListener(Activity activity, SaveLocationHelper file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public final void onClick(View v) {
		SaveLocationHelper.openTreePicker(activity, file);
	}
}
