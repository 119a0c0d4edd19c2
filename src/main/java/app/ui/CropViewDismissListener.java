/*
 * Dismiss listener that keeps no state and only logs, without a tag, that the crop view dialog
 * closed.
 */
package app.ui;

import android.content.DialogInterface;

import app.log.Log;

final class CropViewDismissListener implements DialogInterface.OnDismissListener {
    CropViewDismissListener() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        Log.logWithTag(null, "cropview closed.");
    }
}
