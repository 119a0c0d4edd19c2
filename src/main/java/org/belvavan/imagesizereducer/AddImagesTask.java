/*
 * Turns a batch of picked Uris into ImageItem entries appended in place to existingItems, the same
 * list that is later shown. Each Uri is dropped if its path is null, if it is a file-scheme Uri
 * under scoped storage, or if its path or Uri is already in the list. A new item is named by
 * display name under scoped storage, or else by the file name of its resolved path, copying the
 * content first when the path is "unknown". After the loop it posts an adapter refresh and then a
 * skipped-count notice to the UI thread.
 */
package org.belvavan.imagesizereducer;

import android.net.Uri;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.ImageItem;
import app.main.ImagePathList;
import app.task.FileUtils;
import misc.MiscUtils;

import java.util.ArrayList;

final class AddImagesTask implements Runnable {
    final MainActivity activity;
    final ArrayList uris;
    final ImagePathList existingItems;
    /**
     * Used only for the display-name lookup under scoped storage; activity serves the content
     * resolver, the local copy and the UI posts.
     */
    final MainActivity activityForCopy;

    AddImagesTask(MainActivity activity, ArrayList uris, ImagePathList existingItems, MainActivity activityForCopy) {
        this.activity = activity;
        this.uris = uris;
        this.existingItems = existingItems;
        this.activityForCopy = activityForCopy;
    }

    @Override
    public final void run() {
        int index = 0;
        int size = this.uris.size();
        // Counts file-scheme Uris rejected under scoped storage and failed copies; null paths and
        // duplicates are not counted.
        int skipped = 0;
        while (index < size) {
            Uri uri = (Uri) this.uris.get(index);
            Log.logWithTag(null, "add_image_batch uri: " + uri);
            String path = uri.getPath();
            if (path != null) {
                String imagePath;
                boolean alreadyAdded = false;
                ImageItem item;
                String replacement;
                if (MainActivity.scopedStorage) {
                    String scheme = uri.getScheme();
                    if (scheme != null && scheme.equals("file")) {
                        Log.logWithTag(null, "API29+ ignoring " + path);
                        skipped++;
                        // The increment at the loop's end is bypassed by continue, so it must
                        // happen here or the loop never ends.
                        index++;
                        continue;
                    }
                }
                // A match by path or, in the loop below, by equal Uri suppresses the add; null
                // items and items without a Uri never match.
                boolean isNew = !ImagePathList.containsPath(path, this.existingItems);
                ImagePathList imagePathList = this.existingItems;
                int size1 = imagePathList.size();
                for (int index1 = 0; index1 < size1; index1++) {
                    item = (ImageItem) imagePathList.get(index1);
                    if (!(item == null || item.uri == null || !uri.equals(item.uri))) {
                        alreadyAdded = true;
                        break;
                    }
                }
                if (alreadyAdded) {
                    isNew = false;
                }
                if (isNew) {
                    if (MainActivity.scopedStorage) {
                        imagePath = ImageUtils.getDisplayName(this.activityForCopy, uri);
                    } else {
                        imagePath = ImageUtils.getFilePath(uri, this.activity.getContentResolver());
                        if (imagePath.equals("unknown")) {
                            replacement = "_";
                            // An "unknown" path goes through copyToLocalFile with a random suffix
                            // from 0 to 999999, e.g. "_48213".
                            imagePath = MainActivity.copyToLocalFile(this.activity, this.activity.state.settings, uri, replacement + MiscUtils.randomInt(0, 999999));
                            if (imagePath == null) {
                                // copy failed: count as skipped and go on with the next uri
                                skipped++;
                                index++;
                                continue;
                            }
                        }
                        // Reduces the path to its file name, e.g. "/x/out.jpg" becomes "out.jpg";
                        // a scoped-storage display name is kept as is.
                        imagePath = FileUtils.getFileName(imagePath);
                    }
                    item = new ImageItem();
                    item.setUri(uri);
                    item.name = imagePath;
                    this.existingItems.add(item);
                }
            }
            index++;
        }
        // The refresh runs first, so the list shows the new items before any skipped-count
        // message.
        this.activity.runOnUiThread(new DispatchAdapterUpdate(this));
        this.activity.runOnUiThread(new SkippedImagesNotice(this, skipped));
    }
}
