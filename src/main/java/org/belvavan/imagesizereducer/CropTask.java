/*
 * Crops sourcePath to cropRect with run_convert_magick into destPath, then copies the source's
 * EXIF orientation onto the result. If that command returns -1 or leaves no file, it instead cuts
 * cropBounds out of the crop view's bitmap and writes it as JPEG at quality 90. Either success
 * posts a CropResultTask to the UI thread, through DispatchTask kind 0 after the fallback or
 * BackgroundRunTask otherwise, and both end in FileUtils.runSafely. Most remaining fields are
 * carried only for CropResultTask.
 */
package org.belvavan.imagesizereducer;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.helpers.ImageUtils;
import app.log.Log;
import app.task.FileUtils;
import memory.AppState;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileOutputStream;

final class CropTask implements Runnable {
    final Rect cropRect;
    final GamesGrehImgUtils utils;
    final String sourcePath;
    final String destPath;
    final boolean reduceToSize;
    final MainActivity activity;
    final AppState cropState;
    final String workDir;
    final int targetSizeKb;
    final String outputPath;
    final boolean saveToDest;
    final boolean openAfter;
    final CropImageView cropView;
    /**
     * Used only by the fallback path; cropRect alone drives the convert command.
     */
    final Rect cropBounds;

    CropTask(Rect cropRect, GamesGrehImgUtils utils, String sourcePath, String destPath, boolean reduceToSize, MainActivity activity, AppState cropState, String workDir, int targetSizeKb, String outputPath, boolean saveToDest, boolean openAfter, CropImageView cropView, Rect cropBounds) {
        this.cropRect = cropRect;
        this.utils = utils;
        this.sourcePath = sourcePath;
        this.destPath = destPath;
        this.reduceToSize = reduceToSize;
        this.activity = activity;
        this.cropState = cropState;
        this.workDir = workDir;
        this.targetSizeKb = targetSizeKb;
        this.outputPath = outputPath;
        this.saveToDest = saveToDest;
        this.openAfter = openAfter;
        this.cropView = cropView;
        this.cropBounds = cropBounds;
    }

    @Override
    public final void run() {
        // For example, a 300x200 rectangle at left 10, top 20 yields the arguments "-crop" and
        // "300x200+10+20".
        String[] convertArgs = ("-crop " + this.cropRect.width() + "x" + this.cropRect.height() + "+" + this.cropRect.left + "+" + this.cropRect.top).split(" ");
        int cropCode = this.utils.run_convert_magick(this.sourcePath, this.destPath, convertArgs, false);
        int sourceOrientation = ImageUtils.getExifOrientation(this.sourcePath);
        if (sourceOrientation != ImageUtils.getExifOrientation(this.destPath)) {
            ImageUtils.setExifOrientation(sourceOrientation, this.destPath);
        }
        CropResultTask resultTask = new CropResultTask(this);
        if (cropCode == -1 || !FileUtils.fileExists(this.destPath)) {
            // fall back to cropping the view's bitmap directly
            FileOutputStream fileOutputStream = null;
            // Stays false unless compress reports success, so any failure below ends in the
            // "Failed to crop image" message.
            boolean success = false;
            try {
                fileOutputStream = new FileOutputStream(this.destPath);
                Bitmap source = this.cropView.a();
                Rect bounds = this.cropBounds;
                // A null or recycled bitmap leaves success false and produces no crop.
                if (source != null && !source.isRecycled()) {
                    try {
                        // createBitmap throws when the bounds fall outside the bitmap; the catch
                        // below logs it and success stays false.
                        Bitmap cropped = Bitmap.createBitmap(source, bounds.left, bounds.top, bounds.width(), bounds.height());
                        if (cropped != null && !cropped.isRecycled()) {
                            try {
                                success = cropped.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                            } catch (Exception compressException) {
                                Log.logException(compressException);
                            }
                        }
                        // createBitmap may return the source itself, so the copy is recycled only
                        // when it is a distinct bitmap, leaving the view's bitmap intact.
                        if (cropped != null && source != cropped) {
                            cropped.recycle();
                        }
                    } catch (Exception cropException) {
                        Log.logException(cropException);
                    }
                }
            } catch (Exception e) {
                Log.logException(e);
                success = false;
            }
            // The stream is closed on every path before the file is checked, so the written JPEG
            // is complete.
            FileUtils.closeOutput(fileOutputStream);
            // Both a successful compress and an existing file are required before the result step
            // runs.
            if (success && FileUtils.fileExists(this.destPath)) {
                this.activity.runOnUiThread(new DispatchTask(0, this, resultTask));
                return;
            }
            ImageUtils.showMessage(this.activity, "Failed to crop image");
            return;
        }
        this.activity.runOnUiThread(new BackgroundRunTask(resultTask));
    }
}
