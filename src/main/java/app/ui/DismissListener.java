/*
 * Click handler that dismisses its dialog, whichever button was used.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface argDialog, int arg2) {
        argDialog.dismiss();
    }
}
