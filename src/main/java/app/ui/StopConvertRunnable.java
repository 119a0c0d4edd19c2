/*
 * Confirmed stop action that raises the reducer's cancelled flag, shows a please-wait message on
 * the progress dialog and marks that dialog cancelled.
 */
package app.ui;

final class StopConvertRunnable implements Runnable {
    final StopTaskPromptClickListener outer;

    StopConvertRunnable(StopTaskPromptClickListener promptListener) {
        this.outer = promptListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Set first, so the flag is already raised while the current file finishes, as the message
        // says.
        this.outer.outer.appState.reducer.cancelled.set(true);
        this.outer.outer.activity.progressDialog.updateProgress(-1.0f, "Please wait...", "Working on current file. Batch operation will stop.");
        this.outer.outer.activity.progressDialog.cancelled = true;
    }
}
