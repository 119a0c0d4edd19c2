/*
 * Runs one conversion job against the page's app state and reports through its progress object. A
 * Done toast follows a successful conversion, and the final result is posted in a separate guarded
 * step.
 */
package app.ui;

import app.log.Log;
import app.main.ImagePathList;

/**
 * Converts the listed files to the extension's format, then always moves the progress to its end value.
 */
final class ConvertFilesRunnable implements Runnable {
    final ImageActionsPage outer;
    final ImagePathList paths;
    final String extension;

    ConvertFilesRunnable(ImageActionsPage imageActionsPage, ImagePathList paths, String extension) {
        this.outer = imageActionsPage;
        this.paths = paths;
        this.extension = extension;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // A failure here is logged and skips the Done toast, but control still reaches the
            // result post below.
            this.outer.appState.reducer.convertFiles(this.outer.appState, this.paths, this.extension);
            this.outer.appState.progress.postToast("Done");
        } catch (Exception e) {
            Log.logException(e);
        }
        try {
            // The end value 1000 is posted whether or not conversion succeeded; a failure in this
            // post is only logged.
            this.outer.appState.progress.postResult(1000.0f, null, null);
        } catch (Exception e2) {
            Log.logException(e2);
        }
    }
}
