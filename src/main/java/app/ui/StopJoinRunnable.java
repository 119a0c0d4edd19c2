/*
 * Stops the current task. It raises the reducer's cancelled flag, shows a wait message and marks
 * the progress dialog cancelled.
 */
package app.ui;

final class StopJoinRunnable implements Runnable {
    final StopJoinClickListener owner;

    StopJoinRunnable(StopJoinClickListener argOwner) {
        owner = argOwner;
    }

    @Override
    public final void run() {
        // The flag lives on the shared app state, so code holding the same reducer sees the stop.
        owner.handler.appState.reducer.cancelled.set(true);
        owner.handler.activity.progressDialog.updateProgress(-1.0f, "Please wait...", "Working on current file. Batch operation will stop.");
        owner.handler.activity.progressDialog.cancelled = true;
    }
}
