package org.belvavan.imagesizereducer;

import org.belvavan.activities.ImageViewActivity;

final class SaveToGalleryRunnable implements Runnable {
    final MainActivity activity;
    final String path;
    SaveToGalleryRunnable(MainActivity activity,String path){
        this.activity=activity;
        this.path=path;
    }

    @Override
    public final void run() {
        // Moves the file into the gallery and shows both failure and
        // success messages.
        ImageViewActivity.saveImageToGallery(activity,path,true,true,true);
    }
}
