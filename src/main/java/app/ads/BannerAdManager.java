/*
 * Loads banner ads and owns the optional interstitial manager, driven by the host's lifecycle
 * calls. A banner request made before initAds has started the SDK is queued as a
 * BannerLoadRunnable, and the queue is replayed at the end of initAds, with each replay entering
 * loadBanner again. initAds also builds the interstitial manager the first time it runs. onPause
 * and onResume switch that manager's enabled flag so it stops loading and showing while paused.
 * Steps that throw are caught and logged rather than passed on.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import app.log.Log;
import app.task.ObjectList;

public final class BannerAdManager {
	/**
	 * Set by initAds; when false, loadBanner hides the banner and queues nothing.
	 */
	public boolean adsEnabled;
	
	/**
	 * Becomes true only after MobileAds.initialize returns without an exception; until then
	 * loadBanner queues its requests.
	 */
	private boolean initialized = false;
	
	private InterstitialAdManager interstitialManager;
	
	private boolean paused = false;
	
	public boolean interstitialEnabled;
	
	/**
	 * Holds the BannerLoadRunnable objects that loadBanner queued before the SDK was started.
	 */
	private ObjectList pendingTasks;
	
	/**
	 * Read by BannerAdRequestRunnable and passed to the interstitial manager; initAds sets it to
	 * false, so requests built after that carry the non-personalized extras.
	 */
	boolean personalizedAds = true;

	public BannerAdManager() {
		super();
		this.pendingTasks = new ObjectList();
	}

	public final void onResume() {
		this.paused = false;
		InterstitialAdManager interstitialManager = this.interstitialManager;
		if (interstitialManager != null) {
			interstitialManager.setAdsEnabled(true);
		}
	}
	
	public final void onPause() {
		this.paused = true;
		InterstitialAdManager interstitialManager = this.interstitialManager;
		if (interstitialManager != null) {
			interstitialManager.setAdsEnabled(false);
		}
	}
	
	/**
	 * Releases the interstitial manager; a second call finds null and returns, so repeated calls
	 * do no harm.
	 */
	public final void destroy() {
		try {
			InterstitialAdManager interstitialManager = this.interstitialManager;
			if (interstitialManager == null) {
				return;
			}
			interstitialManager.destroy();
			this.interstitialManager = null;
		}
		catch (Exception e) {
			Log.logException(e);
		}
	}
	
	public final InterstitialAdManager getInterstitialManager() {
		return this.interstitialManager;
	}
	
	public final boolean isPaused() {
		return this.paused;
	}
	
	/**
	 * Accepts either the AdView itself or a parent view, in which the AdView is looked up by
	 * resId.
	 */
	public final void loadBanner(View view, int resId, String[] adUnitIds) {
		AdView adView;
		if (view instanceof AdView) {
			adView = (AdView)view;
		} 
		else {
			adView = view.findViewById(resId);
		}
			
		if (!this.adsEnabled) {
			// GONE, so the hidden banner takes no layout space.
			adView.setVisibility(View.GONE);
			return;
		}

		if (!this.initialized) {
			// Deferred until initAds() has initialized the ads SDK
			BannerLoadRunnable br = new BannerLoadRunnable(this, view, resId, adUnitIds);
			pendingTasks.add(br);
			return;
		}

		Runnable request = new BannerAdRequestRunnable(this, adUnitIds, adView);
		try {
			request.run();
		}
		catch (Exception e) {
			Log.logException(e);
		}
		// Logged even when the request above threw, because that exception is only logged.
		Log.logWithTag(this, "Ads will be shown");
	}
	
	/**
	 * Stores both flags and, only if ads are enabled, starts the SDK, builds the interstitial
	 * manager once and replays the queued banners. With adsEnabled false it returns at once and
	 * leaves the queue as it is.
	 */
	@SuppressLint("MissingPermission")
	public final void initAds(boolean adsEnabled, boolean interstitialEnabled, Activity activity, String[] testDeviceIds, Runnable afterShowCallback) {
		this.adsEnabled = adsEnabled;
		this.interstitialEnabled = interstitialEnabled;
		this.personalizedAds = false;

		if (!adsEnabled) {
			return;
		}

		try {
			ArrayList<String> testDeviceIdsList = new ArrayList<String>();
			int i = 0;
			for (i = 0; i < testDeviceIdsList.size(); i++) {
				String str = testDeviceIds[i];
				testDeviceIdsList.add(str);
			}

			// The listener does nothing, so initialized becomes true as soon as initialize
			// returns, not when start-up completes.
			MobileAds.initialize(activity, new AdInitListener());
			this.initialized = true;
		}
		catch (Exception e) {
			Log.logException(e);
		}
		
		try {
			if (this.interstitialEnabled) {
				if (this.interstitialManager == null) {
					// Built only once; later initAds calls keep the existing manager and its
					// settings.
					this.interstitialManager = new InterstitialAdManager(activity, this.personalizedAds);

					if (testDeviceIds != null) {
						for (int i = 0; i < testDeviceIds.length; i++) {
							String text = testDeviceIds[i];
							this.interstitialManager.addTestDevice(text);
						}
					}
					this.interstitialManager.showLoadingToast = false;
					this.interstitialManager.enableRetry();
					this.interstitialManager.setAdsEnabled(interstitialEnabled);
					// The constructor has already started a load, and loadInterstitial's guard
					// stops this call from adding a second request while that one is in flight.
					this.interstitialManager.prepareAd();
					this.interstitialManager.setAfterShowCallback(afterShowCallback);
				}
			}
			// Pending banners are replayed even when SDK start-up failed, and they are queued
			// again in that case; only the ones queued before the replay are run.
			final int pendingCount = this.pendingTasks.size();
			for (int i = 0; i < pendingCount; i++) {
				BannerLoadRunnable br = (BannerLoadRunnable)this.pendingTasks.get(i);
				br.run();
			}
			// clear() empties the whole list, including any entries the replay above added.
			this.pendingTasks.clear();
		}
		catch (Exception e) {
			Log.logException(e);
		}
	}
}
