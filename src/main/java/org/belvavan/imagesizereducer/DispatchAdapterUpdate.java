/*
 * Reads the batch's activity and item list and posts an AdapterRefreshTask for them to the UI
 * thread; AddImagesTask itself posts this wrapper with runOnUiThread.
 */
package org.belvavan.imagesizereducer;

import app.main.ImagePathList;

final class DispatchAdapterUpdate implements Runnable {
    final AddImagesTask batch;

    DispatchAdapterUpdate(AddImagesTask batch) {
        this.batch = batch;
    }

    @Override
    public final void run() {
        MainActivity activity = this.batch.activity;
        ImagePathList items = this.batch.existingItems;
        activity.runOnUiThread(new AdapterRefreshTask(activity, items));
    }
}
