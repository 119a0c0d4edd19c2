package app.ui;

import app.task.Task;

/**
 * One-shot task that shows the new-image dialog for the given path and info.
 */
final class NewImageDialogTask extends Task {
    final ImageActionsPage outer;
    final String path;
    final String info;

    NewImageDialogTask(ImageActionsPage imageActionsPage, String path, String info) {
        this.outer = imageActionsPage;
        this.path = path;
        this.info = info;
    }

    @Override // app.task.Task
    public final void onExecute(Object param) {
        // Cancelled first, so it runs only once even if it is dispatched again.
        cancel();
        // There is no try here, so an exception from the dialog goes up to the caller.
        this.outer.showNewImageDialog(this.path, this.info);
    }
}
