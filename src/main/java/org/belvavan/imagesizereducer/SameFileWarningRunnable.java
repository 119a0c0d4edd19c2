/*
 * Shows an OK alert saying that the input and output files are the same; ConvertResultTask posts
 * it instead of converting.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;

final class SameFileWarningRunnable implements Runnable {
    final MainActivity activity;
    SameFileWarningRunnable(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public final void run() {
        ImageUtils.showAlert(activity, null, "Input & Output files are same!, please choose some other output directory", "OK");
    }
}
