/*
 * Decodes a scaled thumbnail, rotates it by the file's rotation and posts it to the preview on the
 * UI thread. All of this runs while holding ImageActionsPage.lock. If decoding returns null,
 * rotation fails or the bitmap was already recycled, the decoded bitmap is freed and
 * GlideLoadRunnable is posted instead.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import app.helpers.ImageUtils;
import app.log.Log;

final class ThumbnailGlideRunnable implements Runnable {
    final String path;
    /**
     * Passed to decodeScaled as both the width and height target.
     */
    final int size;
    final int[] bounds;
    final Activity activity;
    final ImageView preview;

    ThumbnailGlideRunnable(String path, int size, int[] bounds, Activity activity, ImageView preview) {
        this.path = path;
        this.size = size;
        this.bounds = bounds;
        this.activity = activity;
        this.preview = preview;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Bitmap bitmap;
        // Held for the whole decode, rotate and post sequence, so runs that take this lock never
        // overlap.
        synchronized (ImageActionsPage.lock) {
            Bitmap decodeScaled = ImageUtils.decodeScaled(this.path, this.size, this.size, this.bounds);
            // useGlide remains true whenever no rotated bitmap reached the UI, which triggers the Glide
            // fallback.
            boolean useGlide = true;
            if (decodeScaled != null) {
                int rotationDegrees = ImageUtils.getRotationDegrees(this.path);
                try {
                    if (!decodeScaled.isRecycled()) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);
                        // createBitmap with the filter flag applies the rotation. It may return
                        // the source object itself, for example at 0 degrees, which is why the
                        // recycle below checks identity.
                        bitmap = Bitmap.createBitmap(decodeScaled, 0, 0, decodeScaled.getWidth(), decodeScaled.getHeight(), matrix, true);
                        // Recycling the source when both are the same object would also destroy
                        // the result being posted.
                        if (decodeScaled != bitmap) {
                            try {
                                decodeScaled.recycle();
                            } catch (Exception e) {
                                Log.logException(e);
                            }
                        }
                    } else {
                        bitmap = null;
                    }
                } catch (OutOfMemoryError e2) {
                    Log.logError(e2);
                    bitmap = null;
                } catch (Exception e3) {
                    Log.logException(e3);
                    bitmap = null;
                }
                // Only a rotated bitmap reaches the UI, and only this path turns useGlide off.
                if (bitmap != null) {
                    this.activity.runOnUiThread(new BitmapUpdateRunnable(this, bitmap));
                    useGlide = false;
                } else {
                    try {
                        // On failure the decoded source is freed here, unless it was already
                        // recycled.
                        if (!decodeScaled.isRecycled()) {
                            decodeScaled.recycle();
                        }
                    } catch (Exception e4) {
                        Log.logException(e4);
                    }
                }
            }
            if (useGlide) {
                Log.logWithTag(null, "Loading again image with glide");
                // Posted to the UI thread with this runnable as its owner.
                this.activity.runOnUiThread(new GlideLoadRunnable(this));
            }
        }
    }
}
