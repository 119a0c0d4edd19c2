package app.ui;

/**
 * Same as StopTaskRunnable, reached through a ProgressCallback.
 */
final class StopTaskRunnable2 implements Runnable {
    final StopTaskClickListener2 owner;

    StopTaskRunnable2(StopTaskClickListener2 argOwner) {
        owner = argOwner;
    }

    @Override
    public final void run() {
        // The cancel flag is set before the panel text changes.
        owner.owner.handler.appState.reducer.cancelled.set(true);
        owner.owner.handler.activity.progressDialog.updateProgress(-1.0f, "Please wait...", "Working on current file. Batch operation will stop.");
        owner.owner.handler.activity.progressDialog.cancelled = true;
    }
}
