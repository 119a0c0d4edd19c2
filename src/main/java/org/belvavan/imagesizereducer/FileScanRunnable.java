package org.belvavan.imagesizereducer;

import java.io.File;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.task.FileUtils;

/**
 * Adds the given non-directory files to the path list, skipping duplicates and files that do not
 * exist. Only list modes 3 and 2 add anything, and mode 2 also rejects files whose format id is 0.
 * Afterwards the adapter refresh is always posted to the UI thread.
 */
final class FileScanRunnable implements java.lang.Runnable {
    final File[] d;
    final MainActivity activity;
    FileScanRunnable(MainActivity activity,File[] d){
        this.activity=activity;
        this.d=d;
    }

    @Override
    public final void run() {
        final int dl = this.d.length;
        ImagePathList imgFiles = this.activity.state.getActivePile();
        for (int i = 0; i < dl; i++) {
            final File f = this.d[i];
            if (f.isDirectory() == false)
            {
                String filepath=f.getAbsolutePath();
                MainActivity a=this.activity;
                final int list_mode = a.state.activePileId;

                if(list_mode == 3)
                {
                    try {
                        if(ImagePathList.containsPath(filepath,imgFiles)==false) {

                            //check
                            if(FileUtils.fileExists(filepath)==false){
                                ImageUtils.showStatusMessage("file does not exist.\n\n"+filepath,a,true);
                                // continue skips only this file. The rest of the array is still
                                // scanned.
                                continue;
                            }

                            final ImageItem t = new ImageItem();
                            t.setPath(a.state,filepath);
                            t.name = FileUtils.getFileName(filepath);
                            imgFiles.add(t);
                        }
                    } catch (Exception ex) {
                        Log.logException(ex);
                    }
                }
                else if (list_mode == 2)
                {
                    try {
                        String tfname = filepath;
                        // The list_mode check is always true inside this branch.
                        if ((list_mode == 2) && (ImagePathList.containsPath(tfname,imgFiles))== false)
                        {
                            //check
                            if(FileUtils.fileExists(filepath)==false){
                                ImageUtils.showStatusMessage("file does not exist.\n\n"+filepath,a,true);
                                continue;
                            }

                            final int f_img_format_id = ImageItem.formatOf(filepath);
                            if (f_img_format_id == 0)//0 means file format is invalid
                            {
                                ImageUtils.showStatusMessage("file invalid image or null name.\n\n" + filepath,a,true);
                                continue;
                            }

                            final ImageItem t = new ImageItem();
                            t.setPath(a.state,filepath);
                            t.name = FileUtils.getFileName(filepath);
                            imgFiles.add(t);
                        }
                    } catch (Exception ex) {
                        Log.logException(ex);
                    }
                }
            }//not dir

        }//loop dl

        final MainActivity a=this.activity;
        a.runOnUiThread(new AdapterRefreshTask(a,imgFiles));
    }
}
