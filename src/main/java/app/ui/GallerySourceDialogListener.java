/*
 * Routes the chosen image-source row to the matching way of picking files on the activity. Rows 0
 * to 3 follow the order of the list that PickerClickListener shows, and any other row does
 * nothing.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Objects;

import org.belvavan.imagesizereducer.MainActivity;

import app.main.PhotoPickerLauncher;

final class GallerySourceDialogListener implements DialogInterface.OnClickListener {
    final PickerClickListener outer;

    GallerySourceDialogListener(PickerClickListener pickerClickListener) {
        this.outer = pickerClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Row 0, Inbuilt gallery, launches PhotoPickerLauncher with true and request code 9.
        if (which == 0) {
            MainActivity mainActivity = this.outer.outer.activity;
            // Fails fast here rather than passing a null activity into the launcher.
            Objects.requireNonNull(mainActivity);
            PhotoPickerLauncher.launchPicker(mainActivity, true, 9);
        } else if (which == 1) {
            // Row 1, Inbuilt gallery new, opens the activity's file browser with false.
            this.outer.outer.activity.openFileBrowser(false);
        } else if (which == 2) {
            // Rows 2 and 3, File manager and Add folder, both call launchFilePicker and differ
            // only in request code: 6 versus 7.
            this.outer.outer.activity.launchFilePicker(6);
        } else if (which == 3) {
            this.outer.outer.activity.launchFilePicker(7);
        }
    }
}
