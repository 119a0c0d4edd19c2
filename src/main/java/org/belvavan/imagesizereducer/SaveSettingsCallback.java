/*
 * Dialog callback: selection 0 cancels it and loads the state's currentPath into the actions page
 * with setBitmap; any other selection does nothing.
 */
package org.belvavan.imagesizereducer;

import app.task.Task;

final class SaveSettingsCallback extends Task {
    final MainActivity activity;

    SaveSettingsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute(Object selection) {
        if ((Integer) selection == 0) {
            cancel();
            activity.actionsPage.setBitmap(activity.state.currentPath);
        }
    }
}
