/*
 * Dismiss listener for the new-image preview dialog that logs the close and then calls the
 * activity's showAd.
 */
package app.ui;

import android.content.DialogInterface;

import app.log.Log;

final class PreviewDismissListener implements DialogInterface.OnDismissListener {
    final ImageActionsPage outer;

    PreviewDismissListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, however the dialog was closed.
        Log.logWithTag(null, "new image preview closed. Trying ads...");
        this.outer.activity.showAd();
    }
}
