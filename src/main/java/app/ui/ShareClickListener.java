/*
 * Opens the system share chooser for the image at the stored path, turning the path into a Uri
 * through ImageUtils first.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.helpers.ImageUtils;
import app.log.Log;
import app.task.ObjectList;

final class ShareClickListener implements View.OnClickListener {
    final Activity activity;
    final String path;

    ShareClickListener(Activity argActivity, String argPath) {
        path = argPath;
        activity = argActivity;
    }

    @Override
    public final void onClick(View view) {
        // The list gets one Uri per file added; here that is the single stored path.
        ObjectList uriList = new ObjectList();
        File imageFile = new File(path);
        Uri fileUri = ImageUtils.getFileUri(activity, imageFile);
        uriList.add(fileUri);
        Activity act = activity;
        // The count picks the intent. More than one Uri uses SEND_MULTIPLE with an ArrayList of
        // streams. Exactly one uses SEND with a single stream. None starts nothing.
        if (uriList.size() > 1) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                shareIntent.setType("image/jpeg");
                ArrayList intentUris = new ArrayList();
                for (int i = 0; i < uriList.size(); i++) {
                    intentUris.add((Uri) uriList.get(i));
                }
                shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", intentUris);
                act.startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (ActivityNotFoundException err) {
                Log.logException(err);
            }
        } else if (uriList.size() == 1) {
            try {
                Intent singleShare = new Intent();
                singleShare.setAction("android.intent.action.SEND");
                singleShare.setType("image/jpeg");
                singleShare.putExtra("android.intent.extra.STREAM", (Uri) uriList.get(0));
                act.startActivity(Intent.createChooser(singleShare, "Share"));
            } catch (ActivityNotFoundException err) {
                Log.logException(err);
            }
        }
    }
}
