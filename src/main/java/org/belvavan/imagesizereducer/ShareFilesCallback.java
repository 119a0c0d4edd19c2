/*
 * Dialog callback: only selection 1, which must arrive as a boxed Integer, cancels it and passes
 * the held list to shareFiles; other selections do nothing.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

import java.util.ArrayList;

final class ShareFilesCallback extends Task {
    final MainActivity activity;
    final ArrayList uris;

    ShareFilesCallback(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.uris = list;
    }

    @Override
    public final void onExecute(Object selection) {
        if ((Integer) selection == 1) {
            cancel();
            activity.shareFiles(this.uris);
        }
    }
}
