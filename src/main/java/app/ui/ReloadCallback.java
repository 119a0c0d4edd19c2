package app.ui;

import app.task.Task;

/**
 * One-shot task that shows the progress dialog for the given path and info.
 */
final class ReloadCallback extends Task {
    final ImageActionsPage outer;
    final String path;
    final String info;

    ReloadCallback(ImageActionsPage imageActionsPage, String str, String str2) {
        this.outer = imageActionsPage;
        this.path = str;
        this.info = str2;
    }

    @Override // app.task.Task
    public final void onExecute(Object param) {
        // Cancelled first, so it runs only once even if it is dispatched again.
        cancel();
        this.outer.showProgressDialog(this.path, this.info);
    }
}
