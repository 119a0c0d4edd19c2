/*
 * Holds at most one loaded interstitial and coordinates how it is loaded, retried and shown. Loads
 * go through loadInterstitial. Their result arrives in InterstitialLoadCallback, which stores the
 * ad, clears the loading flag and, after some failures, posts retryTask on the handler; that task
 * leads back to requestNewInterstitial on the UI thread. An ad is shown either directly through
 * showAd or through showAdIfReady, which passes the work to ShowAdRunnable on the UI thread. The
 * helper classes share state with this class through package-private fields, and destroy nulls the
 * ad, activity and handler so that later posts and shows are skipped.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import app.log.Log;
import app.task.FileUtils;
import app.time.ElapsedClock;

public final class InterstitialAdManager {

	/**
	 * Set by the load callback on success; cleared when a load fails, once the ad is shown, and by
	 * destroy. Non-null means an ad is ready to show.
	 */
	InterstitialAd interstitialAd;
	
	private String adUnitId;
	
	protected Activity activity;

	public boolean showLoadingToast;

	private ArrayList testDeviceIds;

	boolean adsEnabled;
	
	private boolean personalized;	
	
	/**
	 * When true, a successful load goes straight on to showAdIfReady.
	 */
	boolean showWhenLoaded;

	// True from a load request until its result arrives.
	boolean loading;
	
	/**
	 * Minimum time in ms, counted from the last load request, before ShowAdRunnable will show the
	 * ad.
	 */
	long waitTimeMs;
	
	/**
	 * Off by default; enableRetry turns it on so that the load callback retries failures with
	 * codes 0, 2 or 3.
	 */
	boolean retryOnFailure;
	
	/**
	 * Decremented on each retried failure. Starting from 5, the first four failures each get a
	 * retry after 3 s, the fifth gets a last retry after 5 s, and any later failure gets none.
	 */
	int retriesLeft;

	final Runnable retryTask;
	
	/**
	 * Created in the constructor with the looper of the thread running it, so posted tasks run on
	 * that thread.
	 */
	Handler handler;
	
	/**
	 * Restarted on every load request; ShowAdRunnable measures the wait from this point.
	 */
	ElapsedClock clock;

	Runnable afterShowCallback;

	public InterstitialAdManager(Activity activity, boolean personalized) {
		super();
		this.activity = activity;
		this.showLoadingToast = false;
		this.testDeviceIds = new ArrayList<String>();
		this.adsEnabled = true;
		this.showWhenLoaded = false;
		this.waitTimeMs = 20000L;//20sec
		this.retryOnFailure = false;
		this.retriesLeft = 5;
		this.retryTask = new AdLoadRunnable(this);
		
		try {
			this.personalized = personalized;
			this.handler = new Handler();
			this.showWhenLoaded = false;
			this.clock = new ElapsedClock();
			this.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
			// The first load starts right away, whatever the adsEnabled flag says.
			this.loadInterstitial();
		}
		catch (Exception e) {
			Log.logException(e);
		}
	}
	
	private void loadInterstitial() {
		try {
			// Only one ad is held; a new load only starts after the current ad is cleared and no
			// other load is in flight.
			if (this.interstitialAd != null || this.loading) {
				return;
			}

			AdRequest.Builder builder = new AdRequest.Builder();
			Bundle extras = new Bundle();
			if (!this.personalized) {
				extras.putString("npa", "1");
				extras.putString("rdp", "1");
			}
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			AdRequest adRequest = builder.build();
			// The clock starts before the request is sent, so the show delay counts from the
			// request rather than from the ad's arrival.
			clock.start();

			try {
				// Set before the call; the catch resets it so that a request which throws does not
				// block every later load.
				this.loading = true;
				InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(this));
			}
			catch (Exception e) {
				this.loading = false;
				Log.logException(e);
			}
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	public final void addTestDevice(String testDevice) {
		testDeviceIds.add(testDevice);
	}
	
	public final void setAdsEnabled(boolean enabled) {
		this.adsEnabled = enabled;
	}

	public final void showAd() {
		Activity activity = this.activity;
		// Unlike showAdIfReady, this skips the adsEnabled and wait-time checks and shows on the
		// calling thread.
		if (activity != null && this.interstitialAd != null) {
			if (this.showLoadingToast) {
				try {
					Toast.makeText(activity, "Loading ADs", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.logException(e);
				}
			}
			try {
				this.interstitialAd.show(this.activity);
			} catch (Exception e) {
				Log.logException(e);
			}
			// The callback runs straight after show is called, not after the ad is dismissed.
			FileUtils.runSafely(this.afterShowCallback);
		}
	}
	
	/**
	 * loadInterstitial is guarded by the null check and the in-flight flag, so this makes at most
	 * one new request.
	 */
	public final void prepareAd() {
		if (this.interstitialAd == null) {
			this.loadInterstitial();
		}
		this.requestNewInterstitial();
	}
	
	public final boolean isAdLoaded() {
		return this.interstitialAd != null;
	}
	
	/**
	 * After this, showAdIfReady, postDelayedTask and queued ShowAdRunnable tasks all find null
	 * references and do nothing.
	 */
	public final void destroy() {
		interstitialAd = null;
		activity = null;
		handler = null;
	}
	
	/**
	 * Loads only while enabled; when disabled it logs, returns early and skips the closing log.
	 */
	@SuppressLint("MissingPermission")
	public final void requestNewInterstitial() {
		try {
			if (this.adsEnabled) {
				this.loadInterstitial();
			}
			else {
				Log.logWithTag(null, "request_new_interstitial(): ads cannot be shown. Return.");
				return;
			}
		}
		catch (Exception e) {
			Log.logException(e);
		}
		Log.logWithTag(null, "request_new_interstitial() end");
	}
	
	/**
	 * Does nothing once destroy has nulled the handler, so retries stop.
	 */
	public final void postDelayedTask(Runnable r, long ms) {
		Handler h = this.handler;
		if (h != null) {
			h.postDelayed(r, ms);
		}
	}
	
	public final void enableRetry() {
		this.retryOnFailure = true;
	}

	public final void setAfterShowCallback(Runnable callback) {
		this.afterShowCallback = callback;
	}
	
	/**
	 * These checks run on the calling thread, and ShowAdRunnable repeats them on the UI thread
	 * because the state may change before it runs.
	 */
	public final void showAdIfReady() {
		Activity activity = this.activity;
		if (activity != null && this.interstitialAd != null) {
			if (this.adsEnabled) {
				activity.runOnUiThread(new ShowAdRunnable(this));
			}
		}
	}
}
