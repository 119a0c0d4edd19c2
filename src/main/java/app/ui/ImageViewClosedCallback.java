package app.ui;

import app.task.Task;

/**
 * Tries to show an ad once the image viewer task is dispatched.
 */
final class ImageViewClosedCallback extends Task {
    final OpenImageViewCallback outer;

    ImageViewClosedCallback(OpenImageViewCallback openImageViewCallback) {
        this.outer = openImageViewCallback;
    }

    @Override // app.task.Task
    public final void onExecute(Object param) {
        this.outer.outer.activity.showAd();
    }
}
