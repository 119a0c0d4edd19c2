/*
 * Dialog click listener whose handler is empty, so a button given it takes no action of its own.
 */
package app.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    EmptyDialogListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
