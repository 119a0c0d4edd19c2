/*
 * Handles the two-item dialog from DialogActionRunnable. Choice 0 opens the single-selection
 * document picker with request code 1, and choice 1 runs the external gallery task. Both reach the
 * activity through the owner's target, which must be a PickerDialogRunnable.
 */
package org.belvavan.imagesizereducer;

import android.content.DialogInterface;

import app.helpers.ImageUtils;

final class SystemPickerClickListener implements DialogInterface.OnClickListener {
    final DialogActionRunnable owner;
    SystemPickerClickListener(DialogActionRunnable owner){
        this.owner=owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            //sys picker single
            case 0:
                PickerDialogRunnable picker = (PickerDialogRunnable)this.owner.target;
                ImageUtils.openDocumentPicker(picker.activity, picker.mimeType, picker.options, false, 1);
                break;
            case 1:
                ((PickerDialogRunnable)this.owner.target).activity.externalGalleryTask.run();
                break;
        }
    }
}
