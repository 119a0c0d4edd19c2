// Stand-in for Google Mobile Ads AdRequest: an ad request holding the extras bundle (no network); Builder makes it.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	final Bundle extras;

	AdRequest(Bundle extras) {
		this.extras = extras;
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			// This stub ignores adapterClass, unlike the SDK.
			extras.putAll(networkExtras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(extras);
		}
	}
}
