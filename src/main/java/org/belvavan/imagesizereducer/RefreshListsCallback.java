package org.belvavan.imagesizereducer;

import app.task.Task;

/**
 * Refreshes both lists once page 2, the last list page, is built (building a list page clears its
 * adapter) and ignores any other page.
 */
final class RefreshListsCallback extends Task {
    final MainActivity activity;

    RefreshListsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute(Object selection) {
        int selected = ((Integer) selection).intValue();
        if (selected == 2) {
            cancel();
            activity.runOnUiThread(new ListRefreshTask(activity));
        }
    }
}
