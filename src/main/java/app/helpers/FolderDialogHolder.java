/*
 * Keeps the folder chooser dialog so the picker result handler can dismiss it once write access is
 * confirmed.
 */
package app.helpers;

import android.app.AlertDialog;

final class FolderDialogHolder {
    final AlertDialog dialog;

    FolderDialogHolder(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
