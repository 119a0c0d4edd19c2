/*
 * Runs convertGM with the held arguments and writes its return code into result[0], the one-slot
 * array shared with the caller; an exception stores -1 and is logged.
 */
package org.belvavan.imagesizereducer;

import app.log.Log;

final class ConvertGmTask implements Runnable {
    final GamesGrehImgUtils utils;
    final int[] result;
    final String[] args;

    ConvertGmTask(GamesGrehImgUtils utils, int[] result, String[] args) {
        this.utils = utils;
        this.result = result;
        this.args = args;
    }

    @Override
    public final void run() {
        try {
            result[0] = utils.convertGM(args);
        } catch (Exception e) {
            result[0] = -1;
            Log.logException(e);
        }
    }
}
