/*
 * Wraps a Runnable so that running it goes through FileUtils.runSafely; CropTask posts one with
 * runOnUiThread around its crop result.
 */
package org.belvavan.imagesizereducer;

import app.task.FileUtils;

final class BackgroundRunTask implements Runnable {
    final Runnable runnable;

    BackgroundRunTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        FileUtils.runSafely(this.runnable);
    }
}
