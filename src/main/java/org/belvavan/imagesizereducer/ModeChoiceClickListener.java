package org.belvavan.imagesizereducer;

import android.content.DialogInterface;

import app.main.PhotoPickerLauncher;

final class ModeChoiceClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean flag;
    ModeChoiceClickListener(MainActivity activity,boolean flag){
        this.activity=activity;
        this.flag=flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Case 0 passes the negated flag, so a true flag means a single pick. Case 2 maps true to
        // request code 5 (single) and false to 6 (multi), matching PickerLaunchRunnable.
        switch (which){
            case 0:
                //new picker modern
                PhotoPickerLauncher.launchPicker(activity,flag==false,8);
                break;
            case 1:
                //older saf
                activity.openSafPicker(flag);
                break;
            case 2:
                //Normal
                if (flag) {
                    activity.launchFilePicker(5);
                }else{
                    activity.launchFilePicker(6);
                }
                break;
            case 3:
                ((DialogTask)activity.externalGalleryTask).run();
                break;
        }
    }
}
