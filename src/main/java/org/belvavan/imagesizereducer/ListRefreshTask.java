/*
 * Reloads two adapters from the reducer's state, the options adapter from processedFiles and the
 * path adapter from resultFiles, each cleared, refilled and notified in turn. Any exception is
 * logged, so a failure in the first leaves the second unrefreshed.
 */
package org.belvavan.imagesizereducer;

import app.log.Log;
import app.main.ImageItemAdapter;

final class ListRefreshTask implements Runnable {
    final MainActivity activity;

    ListRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            ImageItemAdapter itemAdapter = activity.getOptionsAdapter();
            itemAdapter.clear();
            itemAdapter.addAll(activity.state.reducer.processedFiles);
            itemAdapter.notifyDataSetChanged();
            ImageItemAdapter resultAdapter = activity.getPathAdapter();
            resultAdapter.clear();
            resultAdapter.addAll(activity.state.reducer.resultFiles);
            resultAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
