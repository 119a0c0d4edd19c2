/*
 * Dialog callback: only selection 2 cancels it and passes the held list to shareFiles, the same
 * action ShareFilesCallback takes on selection 1.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

import java.util.ArrayList;

final class ShareFilesAltCallback extends Task {
    final MainActivity activity;
    final ArrayList uris;

    ShareFilesAltCallback(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.uris = list;
    }

    @Override
    public final void onExecute(Object selection) {
        if ((Integer) selection == 2) {
            cancel();
            activity.shareFiles(this.uris);
        }
    }
}
