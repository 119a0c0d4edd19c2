/*
 * Dialog callback: selection 0 cancels it and opens the first Uri of the held list with openImage,
 * so the list must be non-empty; other selections do nothing.
 */
package org.belvavan.imagesizereducer;

import android.net.Uri;

import app.task.Task;

import java.util.ArrayList;

final class OpenImageCallback extends Task {
    final MainActivity activity;
    final ArrayList uris;

    OpenImageCallback(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.uris = list;
    }

    @Override
    public final void onExecute(Object selection) {
        if ((Integer) selection == 0) {
            cancel();
            activity.openImage((Uri) this.uris.get(0));
        }
    }
}
