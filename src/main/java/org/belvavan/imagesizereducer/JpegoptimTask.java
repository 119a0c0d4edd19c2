package org.belvavan.imagesizereducer;

import app.log.Log;
import app.task.FileUtils;

/**
 * Deletes any stale file with the dest name in the source folder, then runs jpegoptim_reducer.
 */
final class JpegoptimTask implements Runnable {
    final String sourcePath;
    final String destPath;
    final GamesGrehImgUtils utils;
    final String options;

    JpegoptimTask(String sourcePath, String destPath, GamesGrehImgUtils utils, String options) {
        this.sourcePath = sourcePath;
        this.destPath = destPath;
        this.utils = utils;
        this.options = options;
    }

    @Override
    public final void run() {
        Log.logWithTag(null, "inside reducer r_jpegoptim");
        // A failed delete is only logged; the reduction still runs.
        try {
            // For example, source "/a/img" with dest "/x/out.jpg" deletes "/a/img/out.jpg".
            String sourceDir = FileUtils.addTrailingSeparator(sourcePath);
            final String destFile = sourceDir + FileUtils.getFileName(destPath);
            FileUtils.deleteFile(destFile);
        } catch (Exception e) {
            Log.logException(e);
        }
        utils.jpegoptim_reducer(destPath, sourcePath, options);
    }
}
