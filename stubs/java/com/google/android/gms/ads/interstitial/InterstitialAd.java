// Stand-in for Google Mobile Ads InterstitialAd: load(...) calls back on the main looper; show(Activity) reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	InterstitialAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
		final InterstitialAd ad = new InterstitialAd();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Always loads here, ignoring adUnitId and request, unlike the SDK.
				loadCallback.onAdLoaded(ad);
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		// No ad content to show: the ad counts as shown and at once dismissed.
		FullScreenContentCallback cb = this.callback;
		if (cb != null) {
			cb.onAdShowedFullScreenContent();
			cb.onAdDismissedFullScreenContent();
		}
	}
}
