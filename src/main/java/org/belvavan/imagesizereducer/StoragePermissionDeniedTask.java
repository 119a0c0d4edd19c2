/*
 * Shows an alert with a single OK button and no title on the held StoragePermissionRunnable's
 * activity, saying write storage permission was denied and must be given in system settings.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;

final class StoragePermissionDeniedTask implements Runnable {
    final StoragePermissionRunnable refreshTask;

    StoragePermissionDeniedTask(StoragePermissionRunnable refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public final void run() {
        ImageUtils.showAlert(this.refreshTask.activity, null, "WRITE_EXTERNAL_STORAGE Permission denied! app will not work. Give permission from system settings", "OK");
    }
}
