package org.belvavan.imagesizereducer;

import android.content.Intent;
import android.provider.MediaStore;

import app.log.Log;

/**
 * The "External gallery" entry: asks a gallery app through the system's pick intent. The result
 * comes back as request 1 for the Single page and 2 for the lists, like the document picker.
 */
final class DialogTask implements Runnable {
    final MainActivity activity;
    DialogTask(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public final void run() {
        try {
            boolean single = activity.pendingRequest.value == 0;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
            activity.startActivityForResult(intent, single ? 1 : 2);
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
