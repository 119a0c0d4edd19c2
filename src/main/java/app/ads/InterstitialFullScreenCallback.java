/*
 * Receives the full-screen events of a loaded interstitial and logs them. When the ad is shown it
 * clears the manager's ad reference, so isAdLoaded turns false and the next loadInterstitial call
 * can request a new ad. Dismissal and a failed show leave the reference unchanged.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.log.Log;

final class InterstitialFullScreenCallback extends FullScreenContentCallback {
	final InterstitialLoadCallback loadCallback;
	
	InterstitialFullScreenCallback(InterstitialLoadCallback callback) {
		super();
		this.loadCallback = callback;
	}
	
	public final void onAdDismissedFullScreenContent() {
		Log.logWithTag(null, "The ad was dismissed.");
	}

	public final void onAdFailedToShowFullScreenContent(AdError adError) {
		Log.logWithTag(null, "The ad failed to show.");
	}

	public final void onAdShowedFullScreenContent() {
		loadCallback.manager.interstitialAd = null;
		Log.logWithTag(null, "The ad was shown.");
	}
}
