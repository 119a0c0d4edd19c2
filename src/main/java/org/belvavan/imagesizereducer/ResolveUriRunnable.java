/*
 * Turns a picked Uri into a local file path on a worker thread, then hands it to handlePickedFile
 * on the UI thread through ShowResolvedPathRunnable.
 */
package org.belvavan.imagesizereducer;

import android.net.Uri;

import java.io.File;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.StorageUtils;
import misc.MiscUtils;

final class ResolveUriRunnable implements Runnable {
    final MainActivity activity;
    final Uri uri;
    ResolveUriRunnable(MainActivity activity,Uri uri){
        this.activity=activity;
        this.uri=uri;
    }

    @Override
    public final void run() {
    try {
        String out_file_name;
        StorageUtils.prepareTempDirs(activity.state);
        if (MainActivity.scopedStorage) {
            String scheme_fp = uri.getScheme();
            // Under scoped storage a file-scheme Uri is not copied; a kind 1 PermissionResultTask
            // is posted instead and no path is delivered.
            if (scheme_fp != null && scheme_fp.equals("file")) {
                activity.runOnUiThread(new PermissionResultTask(1,this));
                return;//exits thread
            }
            // Other Uris are copied into a local file, with a suffix of an underscore and a random
            // number between 0 and 999999.
            out_file_name = MainActivity.copyToLocalFile(activity,activity.state.settings,uri, "_" + MiscUtils.randomInt(0, 999999));

        }else {
            out_file_name = ImageUtils.getFilePath(uri, activity.getContentResolver());
            try {
                // Without scoped storage the resolved path is used only if the file exists;
                // otherwise, or if the check throws, the Uri is copied locally as above.
                if (new File(out_file_name).exists() == false) {
                    out_file_name = "unknown";
                }
            } catch (Exception e) {
                Log.logException(e);
                out_file_name = "unknown";
            }
            if (out_file_name.equals("unknown")) {
                out_file_name = MainActivity.copyToLocalFile(activity,this.activity.state.settings,uri, "_" + MiscUtils.randomInt(0, 999999));
            }
        }
        activity.runOnUiThread(new ShowResolvedPathRunnable(this, out_file_name));
    }catch (Exception e){
        Log.logException(e);
    }

    }

}
