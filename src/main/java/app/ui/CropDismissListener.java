/*
 * Logs a fixed line when the dialog it is attached to is dismissed.
 */
package app.ui;

import android.content.DialogInterface;

import app.log.Log;

final class CropDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface argDialog) {
        Log.logWithTag(null, "cropview_kb closed.");
    }
}
