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
        // The holder's payload must be the input path String.
        final MainActivity a=(MainActivity)holder.activity;
        final String f=(String)holder.payload;

        StorageUtils.prepareTempDirs(a.state);
        ImageItem imgitem = new ImageItem();
        imgitem.setPath(a.state,f);
        final String outfile = imgitem.getPath();
        // When setPath produces the same output path as the input, the conversion would overwrite
        // the source, so it is stopped with a warning.
        boolean nameidentical=f.equals(outfile);
        if(nameidentical){
            a.runOnUiThread(new SameFileWarningRunnable(a));
            return;
        }
        GamesGrehImgUtils img_utils = GamesGrehImgUtils.GetInstance(a.state);
        if (ImageReducer.convertToJpg(img_utils, imgitem)) {
            a.runOnUiThread(new AddConvertedFileRunnable(a, outfile));
        } else {
            ImageUtils.showStatusMessage("Convert to JPG failed. File:" + f, a, true);
        }
    }
}
