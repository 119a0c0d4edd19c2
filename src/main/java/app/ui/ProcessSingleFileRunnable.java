package app.ui;

import app.log.Log;
import app.main.ImagePathList;

/**
 * Processes a single path, then always moves the progress to its end value.
 */
final class ProcessSingleFileRunnable implements Runnable {
    final ImageActionsPage outer;
    final ImagePathList item;
    final String path;

    ProcessSingleFileRunnable(ImageActionsPage imageActionsPage, ImagePathList arrayList, String str) {
        this.outer = imageActionsPage;
        this.item = arrayList;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.outer.appState.reducer.convertFiles(this.outer.appState, this.item, this.path);
            this.outer.appState.progress.postToast("Done");
        } catch (Exception e) {
            Log.logException(e);
        }
        // Kept separate from the processing try block, so the progress is finalized even when
        // processing fails.
        try {
            this.outer.appState.progress.postResult(1000.0f, null, null);
        } catch (Exception e2) {
            Log.logException(e2);
        }
    }
}
