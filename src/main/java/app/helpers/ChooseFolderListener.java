/*
 * Handles the Close button of the folder chooser dialog by running the callback.
 */
package app.helpers;

import android.content.DialogInterface;

import app.task.DataRunnable;

final class ChooseFolderListener implements DialogInterface.OnClickListener {
	final DataRunnable callback;
	final SaveLocationHelper helper;

	ChooseFolderListener(DataRunnable callback, SaveLocationHelper helper) {
		this.callback = callback;
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The data passed is the helper object itself, not the 1 or 0 that the picker result path
		// passes.
		callback.setData(helper);
		callback.run();
	}
}
