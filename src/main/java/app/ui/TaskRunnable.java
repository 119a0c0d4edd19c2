package app.ui;

import app.log.Log;

/**
 * Runs one batch command on a worker thread, then closes the progress display.
 */
final class TaskRunnable implements Runnable {
    final String command;
    final ProgressCallback owner;

    TaskRunnable(ProgressCallback argOwner, String argCommand) {
        owner = argOwner;
        command = argCommand;
    }

    @Override
    public final void run() {
        try {
            owner.handler.appState.batchProcessor.process(owner.handler.appState, owner.callback, command);
            owner.handler.appState.progressDisplay.finish();
        } catch (Exception err) {
            Log.logException(err);
        }

        // This always runs, even when processing fails, so the display is left at its end value.
        try {
            owner.handler.appState.progressDisplay.setProgress(1000F, null, null);
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
