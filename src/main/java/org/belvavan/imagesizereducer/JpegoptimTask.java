package org.belvavan.imagesizereducer;

import app.log.Log;
import app.task.FileUtils;

/**
 * Deletes any stale file with the input's name in the output folder, then runs jpegoptim_reducer.
 */
final class JpegoptimTask implements Runnable {
    final String outputDir;
    final String inputFile;
    final GamesGrehImgUtils utils;
    final String options;

    JpegoptimTask(String outputDir, String inputFile, GamesGrehImgUtils utils, String options) {
        this.outputDir = outputDir;
        this.inputFile = inputFile;
        this.utils = utils;
        this.options = options;
    }

    @Override
    public final void run() {
        Log.logWithTag(null, "inside reducer r_jpegoptim");
        // A failed delete is only logged; the reduction still runs.
        try {
            // For example, output dir "/a/img" with input "/x/out.jpg" deletes "/a/img/out.jpg".
            String outputDirWithSeparator = FileUtils.addTrailingSeparator(outputDir);
            final String staleOutput = outputDirWithSeparator + FileUtils.getFileName(inputFile);
            FileUtils.deleteFile(staleOutput);
        } catch (Exception e) {
            Log.logException(e);
        }
        utils.jpegoptim_reducer(inputFile, outputDir, options);
    }
}
