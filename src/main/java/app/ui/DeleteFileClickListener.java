package app.ui;

import android.app.Activity;
import android.view.View;

import app.helpers.ImageUtils;

/**
 * A click asks to confirm deleting the file at path. action is stored for AfterDeleteRunnable.
 */
final class DeleteFileClickListener implements View.OnClickListener {
    final Activity activity;
    final String path;
    /**
     * Not run here. In this code only AfterDeleteRunnable reads it.
     */
    final Runnable action;

    DeleteFileClickListener(Activity activity, String path, Runnable action) {
        this.activity = activity;
        this.path = path;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is ignored. Each click builds a new AfterDeleteRunnable.
        ImageUtils.confirmDelete(this.activity, this.path, new AfterDeleteRunnable(this));
    }
}
