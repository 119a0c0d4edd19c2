/*
 * Opens the image at the stored path in a viewer picked through the system chooser, using a Uri
 * from ImageUtils.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import app.helpers.ImageUtils;
import app.log.Log;

final class ViewFileClickListener implements View.OnClickListener {
    final String path;
    final Activity activity;

    ViewFileClickListener(Activity argActivity, String argPath) {
        path = argPath;
        activity = argActivity;
    }

    @Override
    public final void onClick(View view) {
        File imageFile = new File(path);
        Activity act = activity;
        Uri fileUri = ImageUtils.getFileUri(act, imageFile);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(fileUri, "image/*");
            // Grants read access on the Uri to the app that opens it. setFlags replaces any flags
            // set before.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            act.startActivity(Intent.createChooser(intent, "View"));
        } catch (ActivityNotFoundException err) {
            Log.logException(err);
        }
    }
}
