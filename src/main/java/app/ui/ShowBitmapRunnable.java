package app.ui;

import android.graphics.Bitmap;

/**
 * Applies a decoded bitmap and a second value to the crop view on the UI thread.
 */
final class ShowBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final LoadThumbnailRunnable owner;
    final int sampleSize;

    ShowBitmapRunnable(LoadThumbnailRunnable argOwner, Bitmap bmp, int size) {
        owner = argOwner;
        bitmap = bmp;
        sampleSize = size;
    }

    @Override
    public final void run() {
        owner.cropView.h(bitmap);
        owner.cropView.i(sampleSize);
    }
}
