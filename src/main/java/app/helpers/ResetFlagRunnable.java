/*
 * Runs a close action and then clears a shared busy flag, so the flag stays set until the action
 * has returned.
 */
package app.helpers;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Log;
import app.task.FileUtils;

final class ResetFlagRunnable implements Runnable {
	final AtomicBoolean running;
	final Runnable runnable;

	ResetFlagRunnable(Runnable onClose, AtomicBoolean isBusy) {
		runnable = onClose;
		running = isBusy;
	}

	@Override
	public final void run() {
		try {
			FileUtils.runSafely(runnable);
			running.set(false);
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
