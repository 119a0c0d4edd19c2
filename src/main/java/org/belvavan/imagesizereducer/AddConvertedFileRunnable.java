/*
 * Runs after a successful conversion. It records the converted file as a new ImageItem in the
 * reducer's heicFiles collection, shows it on the actions page and makes it the current path.
 */
package org.belvavan.imagesizereducer;

import java.util.AbstractCollection;

import app.main.ImageItem;

final class AddConvertedFileRunnable implements Runnable {
    final MainActivity activity;
    final String path;

    AddConvertedFileRunnable(MainActivity activity,String path){
        this.activity=activity;
        this.path=path;
    }

    @Override
    public final void run() {
        final AbstractCollection<ImageItem> heicFiles = this.activity.state.reducer.heicFiles;
        final ImageItem item = new ImageItem();
        item.setPath(this.activity.state,path);
        heicFiles.add(item);
        this.activity.actionsPage.setBitmap(this.path);
        this.activity.state.currentPath = this.path;

    }
}
