package org.belvavan.imagesizereducer;

import app.task.DataRunnable;

/**
 * The folder chooser's close action: refreshes the pages' labels, which show the save folder.
 */
final class RefreshLabelsRunnable extends DataRunnable {
    final MainActivity activity;

    RefreshLabelsRunnable(MainActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    public final void process(Object helper) {
        activity.actionsPage.refreshLabels();
    }
}
