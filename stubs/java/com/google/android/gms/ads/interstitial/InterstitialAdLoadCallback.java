// Stand-in for Google Mobile Ads InterstitialAdLoadCallback: a(LoadAdError) load failed, b(ad) loaded with an InterstitialAd.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
	public void a(LoadAdError error) {
	}

	public void b(Object ad) {
	}
}
