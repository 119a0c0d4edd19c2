/*
 * Decodes a preview of the image scaled against a 512 by 512 bound and reads its rotation. It
 * hands both to the UI thread for the crop view.
 */
package app.ui;

import android.graphics.Bitmap;

import com.theartofdev.edmodo.cropper.CropImageView;

import app.helpers.ImageUtils;

final class LoadThumbnailRunnable implements Runnable {
    final CropImageView cropView;
    final String path;
    final ImageActionsPage handler;
    final int[] sizes;

    LoadThumbnailRunnable(ImageActionsPage argHandler, String argPath, int[] sizes, CropImageView argCropView) {
        handler = argHandler;
        path = argPath;
        this.sizes = sizes;
        cropView = argCropView;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ImageUtils.decodeScaled(path, 512, 512, sizes);
        int orientation = ImageUtils.getRotationDegrees(path);
        // A null decode skips the update. The crop view is only changed through runOnUiThread.
        if (bitmap != null) {
            handler.activity.runOnUiThread(new ShowBitmapRunnable(this, bitmap, orientation));
        }
    }
}
