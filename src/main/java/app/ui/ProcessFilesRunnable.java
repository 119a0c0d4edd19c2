/*
 * Runs one processing job on the page's reducer, passing a mode and two strings, and then posts a
 * final progress result. A Done toast is posted only for multi-item jobs. Failures in the job and
 * in the final post are logged separately.
 */
package app.ui;

import app.log.Log;
import app.main.ImagePathList;

final class ProcessFilesRunnable implements Runnable {
    final ImageActionsPage outer;
    final ImagePathList paths;
    final int mode;
    final String selection;
    final String identifier;
    /**
     * Compared only with 1, to decide whether the toast is shown.
     */
    final int count;

    ProcessFilesRunnable(ImageActionsPage imageActionsPage, ImagePathList paths, int mode, String selection, String identifier, int count) {
        this.outer = imageActionsPage;
        this.paths = paths;
        this.mode = mode;
        this.selection = selection;
        this.identifier = identifier;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.outer.appState.reducer.processFiles(this.outer.appState, this.paths, this.mode, this.selection, this.identifier);
            // A count of 1 or less skips the toast; a count of 3 posts Done.
            if (this.count > 1) {
                this.outer.appState.progress.postToast("Done");
            }
        } catch (Exception e) {
            Log.logException(e);
        }
        try {
            // The end value 1000 is posted whether processing succeeded or threw.
            this.outer.appState.progress.postResult(1000.0f, null, null);
        } catch (Exception e2) {
            Log.logException(e2);
        }
    }
}
