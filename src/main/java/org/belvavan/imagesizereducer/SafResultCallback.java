/*
 * Handles the result code of a storage folder grant. Code 0 warns that files cannot be written.
 * Code 1 stores the granted tree Uri as the SAF_URI preference, marks write access, refreshes the
 * action labels and prepares temp folders. Every code, including any other value, ends by logging
 * the stored SAF Uri.
 */
package org.belvavan.imagesizereducer;

import android.net.Uri;

import androidx.annotation.RequiresApi;

import app.consent.ConsentManager;
import app.helpers.ImageUtils;
import app.log.Log;
import app.main.StorageUtils;
import app.task.DataRunnable;
import app.ui.ImageActionsPage;

final class SafResultCallback extends DataRunnable {
    final MainActivity activity;

    SafResultCallback(MainActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = 24)
    public final void process(Object result) {
        int resultCode = ((Integer) result).intValue();
        if (resultCode == 0) {
            ImageUtils.showMessage(this.activity, "No permission to write files!. App may crash or fail to save data.");
        } else if (resultCode == 1) {
            MainActivity activity2 = this.activity;
            ConsentManager consent = activity2.state.settings;
            Uri treeUri = activity2.safInfo.uri;
            // A null tree Uri keeps whatever SAF_URI was stored before, while write access is
            // still marked.
            if (treeUri != null) {
                consent.putPref(treeUri.toString(), "SAF_URI");
            }
            MainActivity activity = this.activity;
            activity.state.hasWriteAccess = true;
            ImageActionsPage actionsPage = activity.actionsPage;
            // The actions page may not exist yet, so the label refresh is skipped in that case.
            if (actionsPage != null) {
                actionsPage.refreshLabels();
            }
            // Runs after hasWriteAccess is set, so the temp folders are prepared with access
            // already recorded.
            StorageUtils.prepareTempDirs(this.activity.state);
        }
        Log.logWithTag(null, "Dest Uri: " + this.activity.state.settings.getSafUri());
    }
}
