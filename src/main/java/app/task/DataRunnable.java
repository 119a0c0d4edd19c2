/*
 * Runs process on the stored data at most once until reset clears the running flag; exceptions
 * from process are logged rather than thrown.
 */
package app.task;

import java.util.HashMap;

import app.log.Log;

/* ====================================================================== */
public abstract class DataRunnable implements Runnable {
/* ====================================================================== */

	protected boolean running = false;
	private Object data;
	public HashMap params;
	
	public final void reset() {
		running = false;
	}

	public DataRunnable(Object obj) {
		data = obj;
	}

	
	public final void setData(Object obj) {
		data = obj;
	}


	/**
	 * Once running is set, later calls do nothing, even after process has finished.
	 */
	public final void run () {
		if (running) return;
		
		running = true;
		
		try {
			process(data);
		} catch (Exception e) {
            Log.logException(e);
		}
	}
	
	public abstract void process (Object obj);
}
