/*
 * Wraps a call to MainActivity.addImages with the held list and index as a Runnable; running it
 * passes both through unchanged.
 */
package org.belvavan.imagesizereducer;

import java.util.ArrayList;

final class RefreshImagesTask implements Runnable {
    final MainActivity activity;
    final ArrayList items;
    final int index;

    RefreshImagesTask(MainActivity activity, ArrayList list, int index) {
        this.activity = activity;
        this.items = list;
        this.index = index;
    }

    @Override
    public final void run() {
        MainActivity.addImages(this.activity, this.items, this.index);
    }
}
