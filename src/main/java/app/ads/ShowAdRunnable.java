/*
 * Shows the interstitial on the UI thread once waitTimeMs has passed since the last load request;
 * before that, it posts a ShowAdDelayedRunnable for the remaining time. The activity, the ad and
 * the enabled flag are checked again here because they may have changed since showAdIfReady queued
 * this task.
 */
package app.ads;

import android.widget.Toast;

import app.log.Log;
import app.task.FileUtils;

final class ShowAdRunnable implements Runnable {
	final InterstitialAdManager manager;
	
	ShowAdRunnable(InterstitialAdManager manager) {
		this.manager = manager;
	}

	public final void run() {
		try {
			if (manager.activity != null && manager.interstitialAd != null) {
				if (manager.adsEnabled) {
					if (manager.showLoadingToast) {
						Toast.makeText(manager.activity, "Loading ADs", Toast.LENGTH_SHORT).show();
					}

					// Example: with 20000 ms required and 12000 ms elapsed, 8000 remains and the
					// show is posted for 8000 ms later.
					long waitLeft = (manager.waitTimeMs - manager.clock.elapsedMillis());
					StringBuilder sb = new StringBuilder();
					sb.append("FS ad wait time left (ms): ");
					sb.append(waitLeft);
					Log.logWithTag(null, sb.toString());

					if (waitLeft > 0L) {
						Log.logWithTag(null, "FS ad cannot show due to wait time left");
						// After destroy the handler is null, so the show is dropped instead of
						// being rescheduled.
						if (this.manager.handler != null) {
							Log.logWithTag(null, "FS rescheduled to be shown");
							manager.handler.postDelayed(new ShowAdDelayedRunnable(this), waitLeft);
						}
					}
					else {
						manager.interstitialAd.show(manager.activity);
						// The after-show callback runs straight after show is called.
						FileUtils.runSafely(manager.afterShowCallback);

					}
				}
			}
		}
		catch (Exception e) {
			Log.logException(e);
		}
	}
}
