package org.belvavan.imagesizereducer;

/**
 * Posts a FlagUiRunnable to the UI thread. The activity and singlePick are kept for that runnable to
 * read.
 */
final class ActivityFlagRunnable implements Runnable {
    final MainActivity activity;
    final boolean singlePick;
    ActivityFlagRunnable(MainActivity activity,boolean singlePick){
        this.activity=activity;
        this.singlePick=singlePick;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new FlagUiRunnable(this));
    }
}
