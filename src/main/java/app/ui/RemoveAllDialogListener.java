/*
 * Handles the Remove or Remove all choice from the path-list long press by passing either the
 * pressed index or -1 to the activity's removeItem.
 */
package app.ui;

import android.content.DialogInterface;

final class RemoveAllDialogListener implements DialogInterface.OnClickListener {
    final PathLongClickListener outer;
    final int index;

    RemoveAllDialogListener(PathLongClickListener pathLongClickListener, int i) {
        this.outer = pathLongClickListener;
        this.index = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Any row other than 0, which here is Remove all, passes -1 instead of the index.
        if (which != 0) {
            this.outer.outer.activity.removeItem(-1);
        } else {
            this.outer.outer.activity.removeItem(this.index);
        }
    }
}
