/*
 * Handles the OK button of the crop dialog. It reads the crop view from a one-slot holder array
 * that is filled after this listener is built, then asks ImageReducer to crop the image using the
 * stored width and height.
 */
package app.ui;

import android.content.DialogInterface;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.belvavan.imagesizereducer.ImageReducer;

import app.helpers.ImageUtils;

final class CropConfirmListener implements DialogInterface.OnClickListener {
    final ImageActionsPage page;
    final Object[] cropViewHolder;
    final String path;
    final int[] imageDimensions;

    CropConfirmListener(ImageActionsPage page, Object[] holder, String path, int[] dims) {
        this.page = page;
        this.cropViewHolder = holder;
        this.path = path;
        this.imageDimensions = dims;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CropImageView cropView = (CropImageView) this.cropViewHolder[0];
        // The holder slot is set by the dialog setup code, so a null here means no crop view was
        // stored.
        if (cropView == null) {
            ImageUtils.showStatusMessage("Crop image is not ready", this.page.activity, false);
        } else {
            ImageReducer.cropImage(this.page.activity, this.page.appState, cropView, this.path, this.imageDimensions[0], this.imageDimensions[1], false, 0);
        }
    }
}
