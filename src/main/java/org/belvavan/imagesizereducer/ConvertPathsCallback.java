/*
 * Dialog callback: only selection 1, which must arrive as a boxed Integer, cancels it and passes
 * the held list to convertImages; other selections do nothing.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

import java.util.ArrayList;

final class ConvertPathsCallback extends Task {
    final MainActivity activity;
    final ArrayList items;

    ConvertPathsCallback(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void onExecute(Object selection) {
        if ((Integer) selection == 1) {
            cancel();
            activity.convertImages(this.items);
        }
    }
}
