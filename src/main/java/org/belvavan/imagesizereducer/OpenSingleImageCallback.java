/*
 * Dialog callback: selection 0 cancels it and shows the first String path of the held list with
 * showImage, so the list must be non-empty; other selections do nothing.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

import java.util.ArrayList;

final class OpenSingleImageCallback extends Task {
    final MainActivity activity;
    final ArrayList paths;

    OpenSingleImageCallback(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.paths = list;
    }

    @Override
    public final void onExecute(Object selection) {
        if ((Integer) selection == 0) {
            cancel();
            activity.showImage((String) this.paths.get(0));
        }
    }
}
