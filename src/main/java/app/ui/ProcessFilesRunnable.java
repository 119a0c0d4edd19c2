package app.ui;

import app.log.Log;
import app.main.ImagePathList;

/**
 * Runs one processing pass for the given items on the caller's thread, then moves the progress
 * display to its end value.
 */
final class ProcessFilesRunnable implements Runnable {
    final ImageActionsPage outer;
    final ImagePathList item;
    final int mode;
    final String path;
    final String info;
    final int count;

    ProcessFilesRunnable(ImageActionsPage imageActionsPage, ImagePathList arrayList, int i, String str, String str2, int i2) {
        this.outer = imageActionsPage;
        this.item = arrayList;
        this.mode = i;
        this.path = str;
        this.info = str2;
        this.count = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.outer.appState.reducer.processFiles(this.outer.appState, this.item, this.mode, this.path, this.info);
            // "Done" is shown only when more than one file was processed.
            if (this.count > 1) {
                this.outer.appState.progress.postToast("Done");
            }
        } catch (Exception e) {
            Log.logException(e);
        }
        // This runs in its own try block, so the progress update still happens even if processing
        // threw an exception.
        try {
            this.outer.appState.progress.postResult(1000.0f, null, null);
        } catch (Exception e2) {
            Log.logException(e2);
        }
    }
}
