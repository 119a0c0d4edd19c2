package org.belvavan.imagesizereducer;

/**
 * Posts a FlagUiRunnable to the UI thread. The activity and flag are kept for that runnable to
 * read.
 */
final class ActivityFlagRunnable implements Runnable {
    final MainActivity activity;
    final boolean flag;
    ActivityFlagRunnable(MainActivity activity,boolean flag){
        this.activity=activity;
        this.flag=flag;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new FlagUiRunnable(this));
    }
}
