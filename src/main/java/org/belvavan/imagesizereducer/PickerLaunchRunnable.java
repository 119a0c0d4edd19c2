/*
 * Builds the picker intent, chooses a start path and starts the picker for a result under
 * requestCode, so the reply can be matched to this launch.
 */
package org.belvavan.imagesizereducer;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import filepicker.PickerFragment;
import app.task.FileUtils;

/**
 * Request codes 5, 6 and 7 open FileWork.MyFilePickerActivity. 7 sets mode 1, 6 allows multiple
 * selection and 5 allows a single one. Every other code opens PickerFragment with an empty start
 * path.
 */
final class PickerLaunchRunnable implements Runnable {
    final MainActivity activity;
    final int requestCode;
    PickerLaunchRunnable(MainActivity activity,int requestCode){
        this.activity=activity;
        this.requestCode=requestCode;
    }

    @Override
    public final void run() {
        Intent newintent;
        String curPath = "";
        if (requestCode != 5 && requestCode != 6 && requestCode !=7) {
            newintent = new Intent(activity, PickerFragment.class);
        } else {
            newintent = new Intent(activity, FileWork.MyFilePickerActivity.class);
            if (requestCode == 7) {
                newintent.putExtra("nononsense.intent.MODE", 1);
            } else
            {
                newintent.putExtra("nononsense.intent.MODE", 0);
                boolean multiple = (requestCode == 6);
                newintent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            }
            // For the file picker codes the start folder is the saved IN_DIR. If that folder is
            // not writable, the external storage root with a trailing separator replaces it and is
            // saved back as IN_DIR.
            curPath =(String)activity.state.settings.getPref("", "IN_DIR");
            File folder = new File(curPath);
            if (folder.canWrite()==false)
            {
                String scard_root = Environment.getExternalStorageDirectory().getAbsolutePath();
                curPath = FileUtils.addTrailingSeparator(scard_root);
                activity.state.settings.setInDir(curPath);
            }
        }
        // curPath stays empty on the PickerFragment route, so that route always starts at
        // getRootDir; the file picker route falls back there too when its folder does not exist.
        if (curPath.length()>0 && FileUtils.fileExists(curPath) )
            newintent.putExtra("nononsense.intent.START_PATH", curPath);
        else
            newintent.putExtra("nononsense.intent.START_PATH", activity.state.settings.getRootDir());
        // The read and persistable grant flags and ACTION_GET_CONTENT are set on every launch,
        // whichever activity is targeted.
        newintent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        newintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        newintent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(newintent, requestCode);
    }
}
