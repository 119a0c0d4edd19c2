package app.ui;

import app.log.Log;
import app.main.ImagePathList;

/**
 * Joins all the inputs into one output. reverse picks "-append" over "+append".
 */
final class AppendRunnable implements Runnable {
    final ImagePathList callback;
    final ImageActionsPage handler;
    final boolean reverse;

    AppendRunnable(ImageActionsPage argHandler, ImagePathList argCallback, boolean argReverse) {
        handler = argHandler;
        reverse = argReverse;
        callback = argCallback;
    }

    @Override
    public final void run() {
        try {
            String command = (reverse ? "-" : "+") + "append";
            int index = 0;
            // Inputs are numbered from 1. For three paths this gives "+append i1 i2 i3 o1".
            while (index < callback.size()) {
                index++;
                command = command + " i" + index;
            }
            command = command + " o1";
            handler.appState.reducer.joinImages(handler.appState, callback, command);
            handler.appState.progress.postUpdate();
        } catch (Exception err) {
            Log.logException(err);
        }

        // This always runs, even after a failure, so the progress display reaches its end value.
        try {
            handler.appState.progress.postResult(1000F, null, null);
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
