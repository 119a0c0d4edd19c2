/*
 * Shows the batch's activity a message with the number of images AddImagesTask skipped, e.g.
 * "Total 3 images skipped..."; a count of zero or less shows nothing.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;

final class SkippedImagesNotice implements Runnable {
    final AddImagesTask batch;
    final int skippedCount;

    SkippedImagesNotice(AddImagesTask batch, int skippedCount) {
        this.batch = batch;
        this.skippedCount = skippedCount;
    }

    @Override
    public final void run() {
        if (!(this.skippedCount <= 0)) {
            ImageUtils.showMessage(this.batch.activity, "Total " + this.skippedCount + " images skipped. Sharing of direct path not allowed from Android 10.  Use app like Files app.");
        }
    }
}
