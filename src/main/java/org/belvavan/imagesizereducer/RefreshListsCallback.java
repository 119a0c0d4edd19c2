package org.belvavan.imagesizereducer;

import app.task.Task;

/**
 * Refreshes both lists on choices 1 and 2 and ignores any other choice.
 */
final class RefreshListsCallback extends Task {
    final MainActivity activity;

    RefreshListsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute(Object selection) {
        int selected = ((Integer) selection).intValue();
        if (selected == 1 || selected == 2) {
            cancel();
            activity.runOnUiThread(new ListRefreshTask(activity));
        }
    }
}
