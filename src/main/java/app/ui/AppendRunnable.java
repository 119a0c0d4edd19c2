/*
 * Builds an append command that names one numbered input per path and a single output. It runs the
 * join through the shared reducer and then posts a final progress result.
 */
package app.ui;

import app.log.Log;
import app.main.ImagePathList;

/**
 * Joins all the inputs into one output. vertical picks "-append" over "+append".
 */
final class AppendRunnable implements Runnable {
    final ImagePathList paths;
    final ImageActionsPage handler;
    final boolean vertical;

    AppendRunnable(ImageActionsPage argHandler, ImagePathList argPaths, boolean argVertical) {
        handler = argHandler;
        vertical = argVertical;
        paths = argPaths;
    }

    @Override
    public final void run() {
        try {
            // For three vertical paths the loop yields "-append i1 i2 i3 o1"; inputs are numbered
            // from 1.
            String command = (vertical ? "-" : "+") + "append";
            int index = 0;
            while (index < paths.size()) {
                index++;
                command = command + " i" + index;
            }
            command = command + " o1";
            handler.appState.reducer.joinImages(handler.appState, paths, command);
            handler.appState.progress.postUpdate();
        } catch (Exception err) {
            Log.logException(err);
        }

        // Kept in its own try so the final result is posted even when the join throws.
        try {
            handler.appState.progress.postResult(1000F, null, null);
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
