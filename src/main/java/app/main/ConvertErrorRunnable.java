/*
 * Runnable that shows an alert on the given activity with the message after "Some problem while
 * converting: " and a single Ok button; ShowMessageTask posts it to the UI thread.
 */
package app.main;

import app.helpers.ImageUtils;

import org.belvavan.imagesizereducer.MainActivity;

final class ConvertErrorRunnable implements Runnable {
    final MainActivity activity;
    final String message;

    ConvertErrorRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ImageUtils.showAlert(activity, null, "Some problem while converting: " + message, "Ok");
    }
}
