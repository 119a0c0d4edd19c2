/*
 * Runnable whose run calls onExecute with argument unless cancel was called first; exceptions from
 * onExecute are logged, not thrown, and cancelling during onExecute does not stop it.
 */
package app.task;

import app.log.Log;

/* ====================================================================== */
public abstract class Task implements Runnable {
/* ====================================================================== */

	public abstract void onExecute (Object arg);
	
	protected boolean cancelled = false;
	
	public final void cancel() {
		cancelled = true;
	}

	public Object argument;

	public final void run () {
		if (cancelled) {
			cancelled = true;
			return;
		}

		try {
			onExecute(argument);
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
