/*
 * Background step that converts the file named by the holder's payload to JPG and reports back on
 * the UI thread. After setPath on the input, the item's path is taken as the output file. If it
 * equals the input, a warning is posted instead of converting. Otherwise a success posts
 * AddConvertedFileRunnable with the output, and a failure shows a status message.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;
import app.main.StorageUtils;
import app.main.ImageItem;
import app.task.DataRunnable;

final class ConvertResultTask extends DataRunnable {

    final DispatchTask holder;
    ConvertResultTask(DispatchTask holder,Object data){
        super(data);
        this.holder=holder;
    }
    @Override
    public final void process(Object data) {
        final MainActivity activity=(MainActivity)holder.activity;
        final String inputPath=(String)holder.payload;

        StorageUtils.prepareTempDirs(activity.state);
        ImageItem item = new ImageItem();
        item.setPath(activity.state,inputPath);
        final String outfile = item.getPath();
        if(inputPath.equals(outfile)){
            activity.runOnUiThread(new SameFileWarningRunnable(activity));
            return;
        }
        if (ImageReducer.convertToJpg(GamesGrehImgUtils.GetInstance(activity.state), item)) {
            activity.runOnUiThread(new AddConvertedFileRunnable(activity, outfile));
        } else {
            ImageUtils.showStatusMessage("Convert to JPG failed. File:" + inputPath, activity, true);
        }
    }
}
