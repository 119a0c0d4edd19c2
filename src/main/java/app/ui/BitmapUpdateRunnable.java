/*
 * Runs on the UI thread and puts a decoded, rotated thumbnail bitmap into the owning loader's
 * preview view.
 */
package app.ui;

import android.graphics.Bitmap;

final class BitmapUpdateRunnable implements Runnable {
    final ThumbnailGlideRunnable owner;
    final Bitmap bitmap;

    BitmapUpdateRunnable(ThumbnailGlideRunnable thumbnailGlideRunnable, Bitmap bitmap) {
        this.owner = thumbnailGlideRunnable;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A bitmap recycled after this was posted is skipped, since drawing a recycled bitmap
        // throws.
        if (!this.bitmap.isRecycled()) {
            // Clearing first makes the view drop its current drawable before the new one is set.
            this.owner.preview.setImageBitmap(null);
            this.owner.preview.setImageBitmap(this.bitmap);
        }
    }
}
