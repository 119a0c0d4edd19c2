/*
 * Shows the decoded preview in the owner's crop view with the rotation read from the file.
 */
package app.ui;

import android.graphics.Bitmap;

final class ShowBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final LoadThumbnailRunnable owner;
    final int rotation;

    ShowBitmapRunnable(LoadThumbnailRunnable argOwner, Bitmap bmp, int degrees) {
        owner = argOwner;
        bitmap = bmp;
        rotation = degrees;
    }

    @Override
    public final void run() {
        owner.cropView.setImageBitmap(bitmap);
        // The rotation is applied after the bitmap is set, on the same crop view.
        owner.cropView.setRotatedDegrees(rotation);
    }
}
