package app.ui;

import android.app.Activity;
import android.view.View;

import app.helpers.ImageUtils;

/**
 * A click asks for delete confirmation with the message. action is stored for RefreshRunnable.
 */
final class ShowDialogClickListener implements View.OnClickListener {
    final Activity activity;
    final String message;
    final Runnable action;

    ShowDialogClickListener(Activity activity, String str, Runnable runnable) {
        this.activity = activity;
        this.message = str;
        this.action = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageUtils.confirmDelete(this.activity, this.message, new RefreshRunnable(this));
    }
}
