/*
 * Turns the index picked in the source choice dialog into an action on the activity.
 */
package app.ui;

import android.content.DialogInterface;

import app.main.PhotoPickerLauncher;

final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final SourceChoiceClickListener owner;

    ChoiceDialogListener(SourceChoiceClickListener argOwner) {
        owner = argOwner;
    }

    @Override
    public final void onClick(DialogInterface argDialog, int selected) {
        // Indices 0 to 3 map to the photo picker, the file browser and two file-picker launches
        // with codes 6 and 7. Any other index does nothing.
        if (selected == 0) {
            PhotoPickerLauncher.launchPicker(owner.handler.activity, true, 9);
        } else if (selected == 1) {
            owner.handler.activity.openFileBrowser(false);
        } else if (selected == 2) {
            owner.handler.activity.launchFilePicker(6);
        } else if (selected == 3) {
            owner.handler.activity.launchFilePicker(7);
        }
    }
}
