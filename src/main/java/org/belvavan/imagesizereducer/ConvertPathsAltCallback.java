package org.belvavan.imagesizereducer;

import app.task.Task;

import java.util.ArrayList;

/**
 * Dialog callback; choice 2 converts the held items, the same action as choice 1 in
 * ConvertPathsCallback.
 */
final class ConvertPathsAltCallback extends Task {
    final MainActivity activity;
    final ArrayList items;

    ConvertPathsAltCallback(MainActivity activity, ArrayList list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public final void onExecute(Object selection) {
        // A null selection throws when unboxed. Any other value leaves the task uncancelled for a
        // later choice.
        if ((Integer) selection == 2) {
            cancel();
            activity.convertImages(this.items);
        }
    }
}
