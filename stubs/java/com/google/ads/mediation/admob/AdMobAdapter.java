// Stand-in for Google Mobile Ads' AdMob adapter: names the network that AdRequest extras are for.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
