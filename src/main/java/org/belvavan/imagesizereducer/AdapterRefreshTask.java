/*
 * Replaces the contents of the activity's list adapter for the given items with those items and
 * tells it to redraw; DispatchAdapterUpdate posts it with runOnUiThread, and any exception is
 * logged rather than thrown.
 */
package org.belvavan.imagesizereducer;

import android.widget.ArrayAdapter;

import app.log.Log;
import app.main.ImagePathList;

final class AdapterRefreshTask implements Runnable {
    final MainActivity activity;
    final ImagePathList items;

    AdapterRefreshTask(MainActivity activity, ImagePathList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        try {
            ArrayAdapter imageAdapter = activity.getListAdapter(items);
            imageAdapter.clear();
            imageAdapter.addAll(items);
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
