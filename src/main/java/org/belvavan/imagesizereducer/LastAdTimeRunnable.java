package org.belvavan.imagesizereducer;

/**
 * Runs after an interstitial is shown: stores the time under LAST_FS_AD_TIME.
 */
final class LastAdTimeRunnable implements Runnable {
    final MainActivity activity;

    LastAdTimeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.state.settings.putPref(System.currentTimeMillis(), "LAST_FS_AD_TIME");
    }
}
