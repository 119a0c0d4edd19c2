/*
 * Builds one AdRequest from the banner manager's personalization flag and loads it into the given
 * AdView. Only when personalization is off are two flag extras, each set to 1, attached through
 * the AdMob adapter bundle. If building the request throws, the exception is logged and no load
 * happens.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.log.Log;

final class BannerAdRequestRunnable implements Runnable {
	final BannerAdManager bannerManager;
	final AdView adView;
	
	BannerAdRequestRunnable(BannerAdManager bannerManager, String[] ids, AdView adView) {
		super();
		this.bannerManager = bannerManager;
		this.adView = adView;
	}

	@SuppressLint("MissingPermission")
	public final void run() {
		AdRequest adRequest = null;
		// Read when the task runs, so the value that initAds stored before this call applies.
		boolean personalized = bannerManager.personalizedAds;
		
		try {
			AdRequest.Builder builder = new AdRequest.Builder();
			Bundle extras = new Bundle();
			
			if (!personalized) {
				extras.putString("npa", "1");
				extras.putString("rdp", "1");
			}
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			adRequest = builder.build();
		}
		catch (Exception e) {
			Log.logException(e);
		}

		if (adRequest != null) {
			adView.loadAd(adRequest);
		}
	}
}
