/*
 * Cancels a running batch job and switches the progress dialog to a wait message.
 */
package app.ui;

/**
 * Same stop sequence as StopJoinRunnable, reached through owner.outer.
 */
final class StopBatchJobRunnable implements Runnable {
    final StopBatchJobClickListener owner;

    StopBatchJobRunnable(StopBatchJobClickListener argOwner) {
        owner = argOwner;
    }

    @Override
    public final void run() {
        // The flag is raised first. The message says the current file is still being worked on.
        owner.outer.appState.reducer.cancelled.set(true);
        owner.outer.activity.progressDialog.updateProgress(-1.0f, "Please wait...", "Working on current file. Batch operation will stop.");
        owner.outer.activity.progressDialog.cancelled = true;
    }
}
