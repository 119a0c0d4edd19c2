/*
 * Carries out a retry of the interstitial load when the manager's handler posts it. It moves the
 * work to the UI thread only while the manager still has an activity and ads are enabled.
 */
package app.ads;

final class AdLoadRunnable implements Runnable {
	final InterstitialAdManager manager;
	
	AdLoadRunnable(InterstitialAdManager manager) {
		this.manager = manager;
	}

	public final void run() {
		if (manager.activity != null) {
			if (manager.adsEnabled) {
				manager.activity.runOnUiThread(new RequestAdRunnable(this));
			}
		}
	}
}
