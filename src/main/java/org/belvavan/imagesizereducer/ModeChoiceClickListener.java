package org.belvavan.imagesizereducer;

import android.content.DialogInterface;

import app.main.PhotoPickerLauncher;

final class ModeChoiceClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean singlePick;
    ModeChoiceClickListener(MainActivity activity,boolean singlePick){
        this.activity=activity;
        this.singlePick=singlePick;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Case 0 passes the negated singlePick as launchPicker's multi flag. Case 2 maps true to
        // request code 5 (single) and false to 6 (multi), matching PickerLaunchRunnable.
        switch (which){
            case 0:
                //new picker modern
                PhotoPickerLauncher.launchPicker(activity,singlePick==false,8);
                break;
            case 1:
                //older saf
                activity.openSafPicker(singlePick);
                break;
            case 2:
                //Normal
                if (singlePick) {
                    activity.launchFilePicker(5);
                }else{
                    activity.launchFilePicker(6);
                }
                break;
            case 3:
                activity.externalGalleryTask.run();
                break;
        }
    }
}
