/*
 * Holds a path so that handlePickedFile can be called later, for example through runOnUiThread.
 */
package org.belvavan.imagesizereducer;

final class ShowPathRunnable implements Runnable {
    final MainActivity activity;
    final String path;

    ShowPathRunnable(MainActivity activity,String path){
        this.activity=activity;
        this.path=path;
    }

    @Override
    public final void run() {
        activity.handlePickedFile(path);
    }

}
