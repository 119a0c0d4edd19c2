/*
 * Handles the Remove or Remove all choice from the options-list long press. Row 0 passes the
 * stored position to removeItem, and any other row passes -1.
 */
package app.ui;

import android.content.DialogInterface;

final class RemoveItemDialogListener implements DialogInterface.OnClickListener {
    final OptionsLongClickListener outer;
    /**
     * Position captured when the long press happened; it is not read again when the row is chosen.
     */
    final int index;

    RemoveItemDialogListener(OptionsLongClickListener optionsLongClickListener, int i) {
        this.outer = optionsLongClickListener;
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            this.outer.outer.activity.removeItem(-1);
        } else {
            this.outer.outer.activity.removeItem(this.index);
        }
    }
}
