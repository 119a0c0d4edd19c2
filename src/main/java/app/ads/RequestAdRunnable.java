/*
 * The UI-thread step of a retry: it asks the manager for a new interstitial, which loads only if
 * ads are still enabled.
 */
package app.ads;

final class RequestAdRunnable implements Runnable {
	final AdLoadRunnable task;
	
	RequestAdRunnable(AdLoadRunnable task) {
		this.task = task;
	}

	public final void run() {
		task.manager.requestNewInterstitial();
	}
}
