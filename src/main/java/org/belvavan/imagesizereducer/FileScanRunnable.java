/*
 * Adds the given files to the active image list, then posts an AdapterRefreshTask on the UI
 * thread. Directories are skipped, as are paths already in the list and files that no longer
 * exist. Only active pile ids 2 and 3 add anything, and id 2 also rejects files whose format is
 * not recognized. A failure on one file is logged and the loop moves on to the next.
 */
package org.belvavan.imagesizereducer;

import java.io.File;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.task.FileUtils;

final class FileScanRunnable implements java.lang.Runnable {
    final File[] files;
    final MainActivity activity;
    FileScanRunnable(MainActivity activity,File[] files){
        this.activity=activity;
        this.files=files;
    }

    @Override
    public final void run() {
        // files must be non-null; an empty array adds nothing but still posts the refresh.
        final int fileCount = this.files.length;
        ImagePathList imgFiles = this.activity.state.getActivePile();
        for (int i = 0; i < fileCount; i++) {
            final File file = this.files[i];
            if (file.isDirectory() == false)
            {
                String filepath=file.getAbsolutePath();
                // The mode is read for each file inside the loop; any id other than 2 or 3 leaves
                // the list unchanged for that file.
                final int list_mode = activity.state.activePileId;

                if(list_mode == 3)
                {
                    try {
                        if(ImagePathList.containsPath(filepath,imgFiles)==false) {

                            //check
                            if(FileUtils.fileExists(filepath)==false){
                                ImageUtils.showStatusMessage("file does not exist.\n\n"+filepath,activity,true);
                                // The missing file is reported with its path and skipped, and the
                                // rest of the batch continues.
                                continue;
                            }

                            final ImageItem item = new ImageItem();
                            item.setPath(activity.state,filepath);
                            item.name = FileUtils.getFileName(filepath);
                            imgFiles.add(item);
                        }
                    } catch (Exception ex) {
                        Log.logException(ex);
                    }
                }
                else if (list_mode == 2)
                {
                    try {
                        if ((list_mode == 2) && (ImagePathList.containsPath(filepath,imgFiles))== false)
                        {
                            //check
                            if(FileUtils.fileExists(filepath)==false){
                                ImageUtils.showStatusMessage("file does not exist.\n\n"+filepath,activity,true);
                                continue;
                            }

                            // formatOf returns 0 for a file that is not a recognized image format;
                            // such a file is reported and skipped.
                            final int formatId = ImageItem.formatOf(filepath);
                            if (formatId == 0)//0 means file format is invalid
                            {
                                ImageUtils.showStatusMessage("file invalid image or null name.\n\n" + filepath,activity,true);
                                continue;
                            }

                            final ImageItem item = new ImageItem();
                            item.setPath(activity.state,filepath);
                            item.name = FileUtils.getFileName(filepath);
                            imgFiles.add(item);
                        }
                    } catch (Exception ex) {
                        Log.logException(ex);
                    }
                }
            }//not dir

        }//loop files

        activity.runOnUiThread(new AdapterRefreshTask(activity,imgFiles));
    }
}
