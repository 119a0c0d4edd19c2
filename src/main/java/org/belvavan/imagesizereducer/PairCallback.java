package org.belvavan.imagesizereducer;

import app.task.Task;

/**
 * Any choice cancels and shows the new-image dialog with the two stored strings.
 */
final class PairCallback extends Task {
    final MainActivity activity;
    final String first;
    final String second;

    PairCallback(MainActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onExecute(Object result) {
        cancel();
        activity.actionsPage.showNewImageDialog(first, second);
    }
}
