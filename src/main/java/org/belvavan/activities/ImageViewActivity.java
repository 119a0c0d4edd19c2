/*
 * Copies or moves an image file into the shared gallery, and hosts a preview screen for one image.
 * saveImageToGallery takes one of three routes. Under scoped storage it first inserts the bytes
 * through ImageUtils.saveImageToGallery, with a MIME type guessed from the extension, and then
 * falls back to a document URI under the stored SAF tree. On older devices it copies the file into
 * a subfolder of the public Pictures directory and asks the media scanner to index it. The return
 * type is Comparable so it can carry either a Uri or a String path, and null reports failure.
 */
package org.belvavan.activities;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.AppSettings;
import app.main.StorageUtils;
import app.task.FileUtils;
import app.ui.ImageActionsPage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * A null activity returns null at once, before any message is attempted, since every message
     * needs the activity.
     */
    public static Comparable saveImageToGallery(MainActivity act, String path, boolean move, boolean showMessageOnFailure, boolean showMessageOnSuccess)
    {
        if (act == null){
            return null;
        }

        String outpath;
        // This branch returns on every path, so the code after it runs only when scopedStorage is
        // false.
        if(MainActivity.scopedStorage) {
            try {
                if (path == null) {
                    if (showMessageOnFailure) ImageUtils.showMessage(act, "Failed to save image to gallery");
                    return null;
                }
                String filename = FileUtils.getFileName(path);
                // When no file name or extension can be extracted, the whole path or name is
                // searched for the format keywords instead, so the checks below always have a
                // string to test.
                if (filename == null) filename = path;
                String ext = FileUtils.getExtension(filename);
                if (ext == null) ext = filename;
                String mimetype = "image/*";
                ext = ext.toLowerCase(Locale.ENGLISH);
                if (ext.contains("jpg") || ext.contains("jpeg"))
                    mimetype = "image/jpeg";
                else if (ext.contains("png"))
                    mimetype = "image/png";
                else if (ext.contains("webp"))
                    mimetype = "image/webp";
                else if (ext.contains("bmp"))
                    mimetype = "image/bmp";
                else if (ext.contains("gif"))
                    mimetype = "image/gif";

                // A missing file makes FileInputStream throw; the exception is caught below and
                // the SAF route is tried rather than returning failure.
                Uri galleryUri = ImageUtils.saveImageToGallery(act, new FileInputStream(path), filename, mimetype);
                // A null Uri also falls through to the SAF route below.
                if (galleryUri != null) {
                    if (showMessageOnSuccess)
                        ImageUtils.showStatusMessage("Copied to Pictures/ImageSizeReducer", act, false);
                    return galleryUri;
                }
            }catch(Exception e){
                Log.logException(e);
            }

            //otherwise use original saf method
            AppSettings settings = new AppSettings(act);
            // The last argument is true exactly when no SAF tree URI is stored in settings.
            Uri documentUri = StorageUtils.createDocumentUri(act, path, settings.getSafUri(), settings.getSafUri() == null);
            if (documentUri == null) {
                if (showMessageOnFailure) ImageUtils.showMessage(act, "Failed to move image to " + settings.getSafUri());
                return null;
            } else {
                if (showMessageOnSuccess)
                    ImageUtils.showStatusMessage("Moved to " + settings.getSafUri(), act, false);
                return documentUri;
            }
        }
        // Without scoped storage, on Q and later this direct-file route is not taken and null is
        // returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)return null;
        try {
            String cdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            String outdir = FileUtils.addTrailingSeparator(cdir) + "ImageSizeReducer";
            File outDirFile = new File(outdir);
            if (!outDirFile.exists()) {
                // A false result from mkdirs is only logged, and the copy is still attempted.
                if (!outDirFile.mkdirs())
                    Log.logWithTag(null, "MoveTo gallery: f_outdir.mkdirs() returned false");
            }
            outpath = FileUtils.addTrailingSeparator(outdir) + FileUtils.getFileName(path);
            try {
                if (move) {
                    // For a move, the source is deleted only when copyFile returns 0; any other
                    // result keeps the original file in place.
                    if (FileUtils.copyFile(path, outpath) == 0) {
                        FileUtils.deleteFile(path);
                    }
                } else {
                    FileUtils.copyFile(path, outpath);
                }

            } catch (Exception e) {
                Log.logException(e);
                if (showMessageOnFailure)
                    ImageUtils.showMessage(act, "Failed to save to gallery. Image will remain saved in default output path. Problem: " + e.getMessage());
                Log.logWithTag(null, "Path: " + path + " , outpath: " + outpath);
                //on error the path remains unchanged
                return path;
            }
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    // The scan broadcast lets gallery apps index the new file; a failure here is
                    // only logged and does not change the returned path.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(outpath));
                    mediaScanIntent.setData(contentUri);
                    act.sendBroadcast(mediaScanIntent);
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
            if (showMessageOnSuccess)
                ImageUtils.showStatusMessage("Saved to " + outpath, act, false);
            // Success on this route returns the destination path as a String, unlike the Uri
            // returned under scoped storage.
            return outpath;

        } catch (Exception e) {
            Log.logException(e);
        }
        // Reached only when the outer try throws outside the inner copy handler.
        return null;
    }
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view);
        View view = findViewById(R.id.Leftmost);
        Intent intent = getIntent();
        int isSmallImageView =intent.getIntExtra("SMALL_IMAGEVIEW",0);
        String path = intent.getStringExtra("IMAGE_PATH");
        String img_info = intent.getStringExtra("IMAGE_INFO");
        // Binds the preview controls to the image at path, with EmptyRunnable as a callback that
        // does nothing.
        ImageActionsPage.bindPreviewControls(this, path, view, new EmptyRunnable());
    }
}
