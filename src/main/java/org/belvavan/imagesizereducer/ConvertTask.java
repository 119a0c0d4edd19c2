/*
 * Runs convert with the held arguments and logs the result code; an exception from convert is
 * logged and reported as result 0, and the outer catch logs anything thrown after that.
 */
package org.belvavan.imagesizereducer;

import app.log.Log;

final class ConvertTask implements Runnable {
    final GamesGrehImgUtils utils;
    final String[] args;

    ConvertTask(GamesGrehImgUtils utils, String[] args) {
        this.utils = utils;
        this.args = args;
    }

    @Override
    public final void run() {
        try {
            int result;
            try {
                result = utils.convert(args);
            } catch (Exception ex) {
                Log.logException(ex);
                result = 0;
            }
            Log.logWithTag(null, "Result: " + result);
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
