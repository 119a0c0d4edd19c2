/*
 * Confirmed action that deletes the activity state's temporary files and then shows a Done status
 * message.
 */
package app.ui;

import app.helpers.ImageUtils;
import app.main.StorageUtils;

final class CleanTempRunnable implements Runnable {
    final CleanTempClickListener owner;

    CleanTempRunnable(CleanTempClickListener cleanTempClickListener) {
        this.owner = cleanTempClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StorageUtils.deleteTempFiles(this.owner.outer.activity.state);
        // Reached only after deleteTempFiles returns, so an exception there skips the message.
        ImageUtils.showStatusMessage("Done", this.owner.outer.activity, true);
    }
}
