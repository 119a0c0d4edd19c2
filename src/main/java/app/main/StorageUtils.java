package app.main;

import app.helpers.ImageUtils;
import app.helpers.SaveLocationHelper;
import memory.AppState;
import app.log.Log;
import app.task.FileUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.belvavan.imagesizereducer.MainActivity;

public final class StorageUtils {
    public static String[] MIME_TYPES = {"*/*", "application/*"};

    public static Uri saveToDownloads(Context context, InputStream in, String displayName) {
        Uri uri = null;
        try {
            // Only used with scoped storage; otherwise it returns null without writing.
            if (!MainActivity.scopedStorage) return null;
            ContentResolver resolver = context.getContentResolver();

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, "");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/binary");
            // IS_PENDING hides the entry from other apps until the copy is done and the flag is
            // set back to 0.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download" + "/ImageSizeReducer");

            // Write into a pending Downloads entry, then publish it
            Uri inserted = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            if (inserted != null) {
                FileOutputStream out = null;
                try {
                    out = (FileOutputStream) resolver.openOutputStream(inserted);
                    FileUtils.copyStream(in, out);
                } catch (Exception e) {
                    // A failed copy leaves no pending entry behind.
                    resolver.delete(inserted, null, null);
                    throw e;
                } finally {
                    FileUtils.closeOutput(out);
                }
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(inserted, contentValues, null, null);
                return inserted;
            }
            // Only reached when insert returned null, so the method returns null.
            uri = inserted;
        } catch (Exception e) {
            Log.logException(e);
        } finally {
            FileUtils.closeInput(in);
        }
        return uri;
    }

    public static Uri createDocumentUri(Context context, String path, Uri safUri, boolean mustSaveToDownloadDir) {
        Uri uri = null;
        if (MainActivity.scopedStorage) {
            File src = new File(path);
            String fileName = src.getName();
            Uri fileUri = ImageUtils.getFileUri(context, src);
            // A null SAF tree gives null, unless saving to Downloads was asked for.
            if (safUri == null && !mustSaveToDownloadDir)
                return null;
            if (mustSaveToDownloadDir) {
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(fileUri);
                    uri = saveToDownloads(context, inputStream, fileName);
                    Log.logWithTag(null, "New document uri : " + uri);
                } catch (FileNotFoundException e) {
                    Log.logException(e);
                }
                return uri;
            }
            DocumentFile docu = null;
            try {
                DocumentFile dstParent = DocumentFile.fromTreeUri(context, safUri);
                docu = SaveLocationHelper.copyDocument(dstParent, context, fileUri, fileName);
            } catch (Exception a) {
                Log.logException(a);
            }
            uri = docu != null ? docu.getUri() : null;
        }
        // Without scoped storage nothing is created and null is returned.
        Log.logWithTag(null, "New document uri : " + uri);
        return uri;
    }

    /**
     * Creates the image dir with a .nomedia marker and the three temp dirs; it does nothing
     * without write access.
     */
    public static void prepareTempDirs(AppState state) {
        try {
            if (!state.hasWriteAccess) return;
            String ig = state.settings.getImgDir();
            if (!FileUtils.fileExists(ig)) {
                new File(ig).mkdirs();
            }
            // The .nomedia file keeps media scanners from indexing the temp images.
            ig += ".nomedia";
            if (!FileUtils.fileExists(ig)) {
                new File(ig).createNewFile();
            }
            if (!FileUtils.fileExists(state.settings.getTmpDir())
                    || !FileUtils.fileExists(state.settings.getTmpDir2())
                    || !FileUtils.fileExists(state.settings.getTmpOutDir())
                    )
                ensureTempDirs(state);
            state.settings.ensureTempDir(state);
        } catch (Exception e) {
            Log.logException(e);
        }
    }

    public static void deleteTempFiles(AppState state) {
        try {
            if (!state.hasWriteAccess) {
                Log.logWithTag(null, "Cannot delete temporary files. NO WRITE ACCESS");
                return;
            }
            Log.logWithTag(null, "Start: delete temp files.");
            String tmp = state.settings.getTmpDir();
            String tmp2 = state.settings.getTmpDir2();
            String out = state.settings.getTmpOutDir();

            FileUtils.deleteRecursive(new File(tmp), true);
            FileUtils.deleteRecursive(new File(tmp2), true);
            FileUtils.deleteRecursive(new File(out), true);

            // With scoped storage the whole image dir is wiped, so the temp dirs must be made
            // again.
            if (MainActivity.scopedStorage) {
                FileUtils.deleteRecursive(new File(state.settings.getImgDir()), true);

                // recreate the emptied temp directories
                new File(tmp).mkdirs();
                new File(tmp2).mkdirs();
                new File(out).mkdirs();
            }
            Log.logWithTag(null, "End: delete temp files.");
        } catch (Exception r) {
            Log.logException(r);
        }
    }

    /**
     * Creates any missing temp dir or .nomedia file, and updates LAST_TMPDIR_TIME only if
     * something was created.
     */
    public static void ensureTempDirs(AppState state) {
        try {
            if (!state.hasWriteAccess) return;
            boolean change = false;
            String tmp = state.settings.getTmpDir();
            String tmp2 = state.settings.getTmpDir2();
            String out = state.settings.getTmpOutDir();

            if (!FileUtils.fileExists(tmp)) {
                new File(tmp).mkdirs();
                change = true;
            }
            if (!FileUtils.fileExists(tmp + ".nomedia")) {
                new File(tmp + ".nomedia").createNewFile();
                change = true;
            }
            if (!FileUtils.fileExists(tmp2)) {
                new File(tmp2).mkdirs();
                change = true;
            }
            if (!FileUtils.fileExists(tmp2 + ".nomedia")) {
                new File(tmp2 + ".nomedia").createNewFile();
                change = true;
            }
            if (!FileUtils.fileExists(out)) {
                new File(out).mkdirs();
                change = true;
            }
            if (!FileUtils.fileExists(out + ".nomedia")) {
                new File(out + ".nomedia").createNewFile();
                change = true;
            }
            if (change) {
                state.settings.putPref(System.currentTimeMillis(), "LAST_TMPDIR_TIME");
            }
        } catch (Exception e) {
            Log.logException(e);
        }
    }

    public static String[] IMAGE_EXTENSIONS = {
            ".heic",      // Apple High Efficiency Image Format
            ".aai",       // AAI Dune image
            ".art",       // PFS: 1st Publisher Clip Art
            ".arw",       // Sony Alpha Raw Image Data Format
            ".avs",       // AVS X image
            ".bmp",       // Microsoft Windows bitmap image
            ".cmyk",      // Raw cyan, magenta, yellow, and black samples
            ".cmyka",     // Raw cyan, magenta, yellow, black, and alpha samples
            ".crw",       // Canon CIFF Raw Image Data Format
            ".cur",       // Microsoft icon
            ".dcm",       // SMPTE 268M-2003 (DICOM)
            ".dcr",       // Kodak Digital Camera Raw Image Format
            ".dcx",       // ZSoft IBM PC multi-page Paintbrush
            ".dds",       // Microsoft DirectDraw Surface
            ".dib",       // Microsoft Windows bitmap image
            ".djvu",      // DjVu
            ".dng",       // Adobe Digital Negative Image Encoder
            ".dpx",       // Digital Moving Picture Exchange
            ".fax",       // Group 3 FAX
            ".fits",      // Flexible Image Transport System
            ".gif",       // CompuServe graphics interchange format
            ".gray",      // Raw gray samples
            ".hdr",       // High Dynamic Range image
            ".ico",       // Microsoft icon
            ".inline",    // Base-64 encoded inline image
            ".jng",       // JPEG Network Graphics
            ".jpg",       // Joint Photographic Experts Group file interchange format (ISO)
            ".jpt",       // Aware JPEG 2000
            ".j2c",       // Aware JPEG 2000
            ".j2k",       // Aware JPEG 2000
            ".jpeg",      // Joint Photographic Experts Group file interchange format (ISO)
            ".jxr",       // Microsoft HD Photo
            ".mat",       // MATLAB level 5 image format
            ".miff",      // Magick image format
            ".mono",      // Bi-level PBMplus (no gray).
            ".mng",       // Multiple-image Network Graphics
            ".mrw",       // Minolta Raw file format.
            ".mtv",       // MTV Raytracing image format
            ".nef",       // Nikon Electronic Format
            ".orf",       // Olympus Digital Negative Image Format
            ".otb",       // On-the-air bitmap
            ".p7",        // Xv's Visual Schnauzer thumbnail Format
            ".pam",       // PAM (Common 2D Image Raster Format).
            ".palm",      // Palm pixmap
            ".pbm",       // Portable bitmap format (black and white)
            ".pcds",      // Photo CD
            ".pcx",       // ZSoft IBM PC Paintbrush file
            ".pdb",       // Palm Database ImageViewer Format
            ".pef",       // Pentax Electronic File
            ".pfm",       // Portable float format
            ".pgm",       // Portable graymap format (gray scale).
            ".picon",     // Personal Icon
            ".pict",      // Apple Macintosh QuickDraw/PICT
            ".pix",       // Alias/Wavefront RGB Image Format
            ".png",       // Portable Network Graphics
            ".pnm",       // Portable anymap
            ".ppm",       // Portable pixmap format (color)
            ".psd",       // Adobe Photoshop bitmap
            ".ptif",      // Pyramid encoded TIFF
            ".pwp",       // Seattle Film Works
            ".raf",       // Fuji CCD-RAW Graphic File
            ".rgb",       // Raw red, green, and blue samples
            ".rgba",      // Raw red, green, blue, and alpha samples
            ".rfg",       // Homer's REncoder graphics
            ".rla",       // Alias/Wavefront image file
            ".rle",       // Utah Run length encoded image file
            ".sct",       // Scitex Continuous Tone
            ".sfw",       // Seattle Film Works
            ".sgi",       // Irix RGB image
            ".sun",       // SUN Rasterfile
            ".tga",       // Truevision Targa image
            ".tiff",      // Tagged Image File Format (ISO)
            ".tim",       // PSX TIM file
            ".uil",       // X-Motif UIL table
            ".uyvy",      // Interleaved YUV raw with U and V downsampled by 2
            ".vicar",     // VICAR rasterfile
            ".viff",      // X Image File Format
            ".webp",      // WebP Image Format
            ".wpg",       // Word Perfect Graphics File
            ".xcf",       // GIMP image
            ".YCbCr",     // Raw Y, Cb, and Cr samples raw image data
            ".YCbCrA",    // Raw Y, Cb, Cr, and alpha samples raw image data
            ".yuv",       // CCIR 601 4:1:1 image

    };
}
