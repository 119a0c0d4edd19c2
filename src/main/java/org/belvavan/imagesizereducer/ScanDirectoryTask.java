/*
 * Lists the direct children of a document tree Uri and appends to results the Uri of each file
 * whose extension matches IMAGE_EXTENSIONS. Subfolders are skipped, not searched, and files
 * without a name are ignored. A null root document returns with results unchanged, and a
 * SecurityException is logged with whatever was already added left in place.
 */
package org.belvavan.imagesizereducer;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.log.Log;
import app.task.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

final class ScanDirectoryTask implements Runnable {
    final MainActivity activity;
    final Uri treeUri;
    final ArrayList results;

    ScanDirectoryTask(MainActivity activity, Uri uri, ArrayList list) {
        this.activity = activity;
        this.treeUri = uri;
        this.results = list;
    }

    @Override
    public final void run() {
        try {
            DocumentFile rootDoc = DocumentFile.fromTreeUri(this.activity, this.treeUri);
            if (rootDoc == null) {
                return;
            }
            for (DocumentFile document : rootDoc.listFiles()) {
                if (!document.isDirectory()) {
                    String documentName = document.getName();
                    if (documentName != null) {
                        // The dot is prefixed and the text lowercased with Locale.ENGLISH, so
                        // "Photo.JPG" becomes ".jpg" whatever the device locale.
                        String ext = "." + FileUtils.getExtension(documentName).toLowerCase(Locale.ENGLISH);
                        String[] imageExtensions = app.main.StorageUtils.IMAGE_EXTENSIONS;
                        // The search compares ext with entries 0 to 82 of IMAGE_EXTENSIONS, so the
                        // array must hold at least 83 entries, and any entries past those are
                        // never checked.
                        int length = 83;
                        boolean fileNameMatches = false;
                        int index = 0;
                        while (true) {
                            if (index >= length) {
                                break;
                            } else if (ext.equals(imageExtensions[index])) {
                                fileNameMatches = true;
                                break;
                            } else {
                                ++index;
                            }
                        }
                        if (fileNameMatches) {
                            // Stops at the first match, so each file is added at most once per
                            // scan.
                            this.results.add(document.getUri());
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            // Other exception types are not caught here and propagate to the caller.
            Log.logException(e);
        }
    }
}
