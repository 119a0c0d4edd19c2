/*
 * Finishes a crop that CropTask has written to destPath. With reduceToSize set, it reduces the
 * cropped file toward targetSizeKb into outputPath, restores the source's EXIF orientation, saves
 * the result to the gallery and posts its path with a size summary to the progress view. Without
 * it, the user is asked to just save the crop or load it for more work.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;
import app.log.Log;
import org.belvavan.activities.ImageViewActivity;
import app.task.FileUtils;
import memory.AppState;

final class CropResultTask implements Runnable {
    final CropTask cropTask;

    CropResultTask(CropTask cropTask) {
        this.cropTask = cropTask;
    }

    @Override
    public final void run() {
        CropTask task = this.cropTask;
        if (task.reduceToSize) {
            // Integer division truncates, so a file under 1024 bytes gives 0 and is treated as a
            // failed crop.
            long sizeInKB = FileUtils.getFileSize(task.destPath) / 1024;
            if (sizeInKB < 1) {
                ImageUtils.showMessage(cropTask.activity, "Failed to crop image");
                return;
            }
            ImageReducer reducer = task.activity.state.reducer;
            AppState cropState = task.cropState;
            // The target goes in as text, e.g. 150 becomes "150"; the returned string is shown
            // only when no output was produced.
            String result = reducer.reduceResolution(cropState, task.destPath, sizeInKB, cropState.settings.getTmpOutDir(), task.workDir, task.targetSizeKb + "", task.utils);
            int sourceOrientation = ImageUtils.getExifOrientation(task.sourcePath);
            // Reduction can change the orientation tag, so the source's value is copied onto the
            // output when they differ.
            if (sourceOrientation != ImageUtils.getExifOrientation(task.outputPath)) {
                ImageUtils.setExifOrientation(sourceOrientation, task.outputPath);
            }
            long newSize = FileUtils.getFileSize(task.outputPath);
            Log.logWithTag(null, task.outputPath + ", size: " + newSize);
            String shownPath = task.outputPath;
            if (newSize > 0) {
                if (task.saveToDest && MainActivity.scopedStorage) {
                    AppState destState = task.cropState;
                    // Only when saving to the destination under scoped storage is the output Uri
                    // resolved against the stored SAF folder.
                    destState.resolveOutputUri(destState.settings.getSafUri(), shownPath);
                }
                try {
                    Comparable savedPath = ImageViewActivity.saveImageToGallery(task.cropState.progress.getActivity(), task.outputPath, task.openAfter, true, true);
                    // Under scoped storage the shown path stays outputPath; otherwise it becomes
                    // the path returned by the gallery save.
                    if (!MainActivity.scopedStorage) {
                        shownPath = (String) savedPath;
                    }
                } catch (Exception e) {
                    Log.logException(e);
                }
                // For example, 800 KB cropped and 204800 bytes out gives "new image size: 200KB"
                // and 100 - (200 / 800) * 100 = 75.0% reduction.
                String completionStatus = "Original image size: " + sizeInKB + "KB & new image size: " + (newSize / 1024) + "KB. Total reduction: " + (100.0d - ((((double) newSize) / 1024.0d) / ((double) sizeInKB)) * 100.0d) + "%";
                task.cropState.progress.postPair(shownPath, completionStatus);
                return;
            } else if (result != null) {
                ImageUtils.showMessage(task.activity, result);
                return;
            } else {
                return;
            }
        }
        // Reached only when reduceToSize is false.
        MainActivity activity = task.activity;
        String croppedPath = task.destPath;
        // Both choices receive the cropped file at destPath, not outputPath.
        ImageUtils.showConfirmDialog(activity, new SaveToGalleryRunnable(activity, croppedPath), new ShowPathRunnable(activity, croppedPath), "Just save cropped image or load for more work?", "Save", "Load");
    }
}
