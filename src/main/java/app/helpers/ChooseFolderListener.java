package app.helpers;

import android.content.DialogInterface;

import app.task.DataRunnable;

/**
 * Hands the helper to the callback as data, then runs it.
 */
final class ChooseFolderListener implements DialogInterface.OnClickListener {
	final DataRunnable callback;
	final SaveLocationHelper file;

	ChooseFolderListener(DataRunnable callback1, SaveLocationHelper file1) {
		callback = callback1;
		file = file1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.setData(file);
		callback.run();
	}
}
