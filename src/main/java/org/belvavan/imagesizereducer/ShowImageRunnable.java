package org.belvavan.imagesizereducer;

import org.belvavan.activities.ImageViewActivity;

final class ShowImageRunnable implements Runnable {
    final MainActivity activity;
    final String path;
    ShowImageRunnable(MainActivity activity,String path){
        this.activity=activity;
        this.path=path;
    }

    @Override
    public final void run() {
        // Despite the class name, this moves the file into the gallery and shows both failure and
        // success messages.
        ImageViewActivity.saveImageToGallery(activity,path,true,true,true);
    }
}
