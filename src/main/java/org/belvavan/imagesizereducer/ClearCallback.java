/*
 * Dialog callback that, for any selection value, cancels itself and calls the actions page's
 * openCropDialogWithButton.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

final class ClearCallback extends Task {
    final MainActivity activity;

    ClearCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute(Object selection) {
        cancel();
        activity.actionsPage.openCropDialogWithButton();
    }
}
