/*
 * Receives a typed command, shows the progress dialog with a stop button, and runs the join on a
 * background thread through TaskRunnable.
 */
package app.ui;

import org.belvavan.imagesizereducer.MainActivity;

import app.event.EventListener;
import app.log.Log;
import app.main.ImagePathList;

final class CommandInputListener implements EventListener {
    final ImagePathList paths;
    final ImageActionsPage handler;

    CommandInputListener(ImageActionsPage argHandler, ImagePathList argPaths) {
        handler = argHandler;
        paths = argPaths;
    }

    @Override
    public final void onEvent(Object... argParams) {
        String command = (String) argParams[0];
        // A null or empty command is ignored, so no dialog appears.
        if (command == null) {
            return;
        }
        if (command.length() < 1) {
            return;
        }
        MainActivity act = handler.activity;
        act.progressDialog.show(act, new StopCommandClickListener(this));

        TaskRunnable task = new TaskRunnable(this, command);
        try {
            // A new thread keeps the join off the calling thread. A failure to start it is only
            // logged.
            Thread thread = new Thread(task);
            thread.start();
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
