// Stand-in for Google Mobile Ads InitializationStatus: what initialisation reports (nothing here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
