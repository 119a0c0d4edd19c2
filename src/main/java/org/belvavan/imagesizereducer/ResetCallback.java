/*
 * Dialog callback: any selection cancels it and opens the actions page's crop dialog through
 * openCropDialog.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

final class ResetCallback extends Task {
    final MainActivity activity;

    ResetCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute(Object selection) {
        cancel();
        activity.actionsPage.openCropDialog();
    }
}
