package app.time;

import android.os.SystemClock;

/**
 * Measures the milliseconds since the last start(), or since construction.
 */
public final class ElapsedClock {
	/** Read in ImageUtils.runAndWait's poll loop; nothing writes it. */
	public static int elapsed;

	/**
	 * elapsedRealtime counts deep sleep and ignores wall-clock changes.
	 */
	private long startTime = SystemClock.elapsedRealtime();

	public final void start() {
		startTime = SystemClock.elapsedRealtime();
	}

	public final long elapsedMillis() {
		// This is never negative, since elapsedRealtime only moves forward.
		return SystemClock.elapsedRealtime() - startTime;
	}
}
