// Stand-in for Google Mobile Ads InterstitialAd: b(...) loads (calls back on the main looper), c(...) sets the full-screen callback, e(Activity) shows (reports shown, then dismissed).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	InterstitialAd() {
	}

	public static void b(Activity activity, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
		final InterstitialAd ad = new InterstitialAd();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loadCallback.b(ad);
			}
		});
	}

	public void c(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void e(Activity activity) {
		// No ad content to show: the ad counts as shown and at once dismissed.
		FullScreenContentCallback cb = this.callback;
		if (cb != null) {
			cb.c();
			cb.a();
		}
	}
}
