// Stand-in for Google Mobile Ads AdRequest.Builder (imported by the app under its binary name): b(Bundle) adds network extras, c() builds.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest$Builder {
	private final Bundle extras = new Bundle();

	public AdRequest$Builder() {
	}

	public AdRequest$Builder b(Bundle bundle) {
		extras.putAll(bundle);
		return this;
	}

	public AdRequest c() {
		return new AdRequest(extras);
	}
}
