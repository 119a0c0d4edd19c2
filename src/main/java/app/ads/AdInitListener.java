/*
 * Receives the callback that the ads SDK makes once MobileAds.initialize finishes; the body is
 * empty, so the status is ignored.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
	}
}
