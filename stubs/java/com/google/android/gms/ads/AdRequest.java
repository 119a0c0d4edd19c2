// Stand-in for Google Mobile Ads AdRequest: an ad request holding the extras bundle (no network).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	final Bundle extras;

	AdRequest(Bundle extras) {
		this.extras = extras;
	}
}
