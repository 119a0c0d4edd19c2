/*
 * Receives the result of one interstitial load and writes it into the manager's shared fields.
 * Both outcomes clear the loading flag, and that is what allows loadInterstitial to start again.
 * On success it attaches the full-screen callback and may show the ad at once. On failure it can
 * schedule retryTask through the manager's handler.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

import app.log.Log;

final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
	final InterstitialAdManager manager;
	
	InterstitialLoadCallback(InterstitialAdManager manager) {
		super();
		this.manager = manager;
	}
	
	public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
		this.manager.interstitialAd = null;
		this.manager.loading = false;
		Log.logWithTag(null, String.format(Locale.ENGLISH, "onAdFailedToLoad: domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage()));
		
		int errorCode = adError.getCode();
		// Only codes 0, 2 and 3 are retried, and only after enableRetry; any other code leaves the
		// manager idle until something requests a load again.
		if ((errorCode == 0 || errorCode == 2 || errorCode == 3) && this.manager.retryOnFailure) {
			this.manager.retriesLeft--;
			StringBuilder sb0 = new StringBuilder();
			sb0.append("fs ad retry count: ");
			sb0.append(this.manager.retriesLeft);
			Log.logWithTag(null, sb0.toString());

			// Starting from 5, the count reaches 0 on the fifth retried failure, which gets the
			// last retry with the longer delay; below 0 nothing is posted.
			if (this.manager.retriesLeft <= 0) {
				if (this.manager.retriesLeft == 0) {
					Log.logWithTag(null, "FS ad not available. Retrying last time after few seconds.");
					this.manager.postDelayedTask(this.manager.retryTask, 5000L);
				}
			}
			else {
				Log.logWithTag(null, "FS ad not available. Retrying after few seconds.");
				this.manager.postDelayedTask(this.manager.retryTask, 3000L);
			}
		}
	}

	public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
		this.manager.interstitialAd = interstitialAd;
		this.manager.loading = false;
		Log.logWithTag(null, "onAdLoaded");
		// Attached right after the ad is stored, so that showing it later clears the manager's
		// reference.
		this.manager.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
		Log.logWithTag(null, "Interstitial: onAdLoaded");
		if (this.manager.showWhenLoaded) {
			this.manager.showAdIfReady();
		}
	}
}
