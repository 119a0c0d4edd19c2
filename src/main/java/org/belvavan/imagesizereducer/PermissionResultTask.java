/*
 * Applies the outcome of a storage check on the payload's activity: code 0 sets
 * state.hasWriteAccess to true and shows a status message, while other codes show a message about
 * direct file sharing from Android 10.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;

/**
 * Code 0 marks write permission granted for a StoragePermissionRunnable payload; any other code needs a
 * ResolveUriRunnable payload.
 */
final class PermissionResultTask implements Runnable {
    public final int code;
    final Runnable payload;

    public PermissionResultTask(int code, Runnable payload) {
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                // The cast throws ClassCastException if code 0 arrives with any other payload
                // type.
                StoragePermissionRunnable refreshTask = (StoragePermissionRunnable) this.payload;
                MainActivity activity = refreshTask.activity;
                // The flag is set before the message is shown, so later checks of
                // state.hasWriteAccess already see the grant.
                activity.state.hasWriteAccess = true;
                ImageUtils.showStatusMessage("Write permission granted.", activity, true);
                MainActivity payloadActivity = ((StoragePermissionRunnable) this.payload).activity;
                boolean granted = payloadActivity.state.hasWriteAccess;
                break;
            default:
                // This branch casts the same payload field to ResolveUriRunnable, so the payload's
                // type has to match the code.
                ImageUtils.showMessage(((ResolveUriRunnable) this.payload).activity, "Direct file share NOT allowed from Android 10. Use app like Files app.");
        }
    }
}
