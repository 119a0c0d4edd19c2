/*
 * Lets a plain Runnable serve as a dialog button listener, running it through FileUtils.runSafely
 * on each click and ignoring the button index.
 */
package app.helpers;

import android.content.DialogInterface;

import app.task.FileUtils;

final class RunOnClickListener implements DialogInterface.OnClickListener {
	final Runnable runnable;

	RunOnClickListener(Runnable runnable1) {
		runnable = runnable1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileUtils.runSafely(runnable);
	}
}
