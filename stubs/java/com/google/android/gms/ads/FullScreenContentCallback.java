// Stand-in for Google Mobile Ads FullScreenContentCallback: a() dismissed, b() failed to show, c() shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}
