package app.ui;

/**
 * Same stop sequence as StopTaskRunnable, reached through owner.outer.
 */
final class StopRunnable3 implements Runnable {
    final StopTaskClickListener3 owner;

    StopRunnable3(StopTaskClickListener3 argOwner) {
        owner = argOwner;
    }

    @Override
    public final void run() {
        // The cancel flag is set before the panel update.
        owner.outer.appState.reducer.cancelled.set(true);
        owner.outer.activity.progressDialog.updateProgress(-1.0f, "Please wait...", "Working on current file. Batch operation will stop.");
        owner.outer.activity.progressDialog.cancelled = true;
    }
}
