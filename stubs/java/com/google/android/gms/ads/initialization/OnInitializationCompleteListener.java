// Stand-in for Google Mobile Ads OnInitializationCompleteListener: a() is called once initialisation completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void a();
}
