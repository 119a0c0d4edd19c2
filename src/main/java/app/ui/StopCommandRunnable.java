/*
 * Stops a command job started from the command input. It raises the reducer's cancelled flag and
 * shows a wait message.
 */
package app.ui;

/**
 * Same as StopJoinRunnable, reached through a CommandInputListener.
 */
final class StopCommandRunnable implements Runnable {
    final StopCommandClickListener owner;

    StopCommandRunnable(StopCommandClickListener argOwner) {
        owner = argOwner;
    }

    @Override
    public final void run() {
        owner.owner.handler.appState.reducer.cancelled.set(true);
        owner.owner.handler.activity.progressDialog.updateProgress(-1.0f, "Please wait...", "Working on current file. Batch operation will stop.");
        // Marks the progress dialog itself as cancelled after its text has changed.
        owner.owner.handler.activity.progressDialog.cancelled = true;
    }
}
