// Stand-in for Google Mobile Ads' SDK entry (MobileAds): d() the singleton, i(Activity, listener) initialises and reports completion.
package com.google.android.gms.ads.internal.client;

import android.app.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class zzej {
	private static final zzej instance = new zzej();

	public static zzej d() {
		return instance;
	}

	public void i(Activity activity, OnInitializationCompleteListener listener) {
		// Nothing to start without an ad service: initialisation completes at once.
		if (listener != null) {
			listener.a();
		}
	}
}
