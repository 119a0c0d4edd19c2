/*
 * Normalizes a result into a list of path strings, a single String becoming a one-element list and
 * an ArrayList copied element by element, each of which must be a String. It then passes the list
 * with the stored index to addPaths; any other type, or null, yields an empty list.
 */
package org.belvavan.imagesizereducer;

import app.task.DataRunnable;

import java.util.ArrayList;
import java.util.List;

final class PathsCallback extends DataRunnable {
    final MainActivity activity;
    final int index;

    PathsCallback(MainActivity activity, int index) {
        super(null);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void process(Object result) {
        ArrayList paths = new ArrayList();
        if (result instanceof String) {
            paths.add((String) result);
        } else if (result instanceof ArrayList) {
            List strList = (List) result;
            for (int i = 0; i < strList.size(); i++) {
                paths.add((String) strList.get(i));
            }
        }
        MainActivity.addPaths(activity, paths, index);
    }
}
