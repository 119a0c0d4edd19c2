/*
 * Holds the arguments of one loadBanner call so that BannerAdManager can queue the call before the
 * SDK is started and replay it unchanged from initAds.
 */
package app.ads;

import android.view.View;

final class BannerLoadRunnable implements Runnable {
	private BannerAdManager bannerManager;
	private View view;
	private int resId;
	private String[] adUnitIds;
	
	public BannerLoadRunnable(BannerAdManager bannerManager, View view, int resId, String[] adUnitIds) {
		this.bannerManager = bannerManager;
		this.view = view;
		this.resId = resId;
		this.adUnitIds = adUnitIds;
	}
	
	public final void run() {
		bannerManager.loadBanner(view, resId, adUnitIds);
	}
}
