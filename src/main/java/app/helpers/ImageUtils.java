/*
 * Static helpers for the image workflow: picking documents, copying picked content into a private
 * directory, decoding with power-of-two downsampling, recompressing, reading and writing EXIF
 * orientation, and publishing results to the shared image collection. Most methods catch and log
 * their exceptions and report failure by returning null, "", -1 or another status value. The
 * dialog, toast and progress helpers build small Runnable objects and hand them to runOnUiThread,
 * so they can be called from any thread. The progress helpers run work on a new thread and hop
 * back to the UI thread to dismiss the dialog.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.belvavan.imagesizereducer.MainActivity;

import app.log.Log;
import app.task.DataRunnable;
import app.task.FileUtils;
import app.task.ObjectList;
import app.time.ElapsedClock;

public final class ImageUtils {

  /**
   * Evaluated once when the class loads; Q is API 29, the level from which copyUriToFile uses the
   * display name instead of a file path.
   */
  public static final boolean isAndroid10OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

  /**
   * Inserts a new image row, streams fis into it and returns the new content URI, or null if
   * anything fails; fis is closed on every path.
   */
  public static Uri saveImageToGallery(
      MainActivity activity, FileInputStream fis, String filename, String mimeType) {
    Uri newUri = null;
    try {
      ContentResolver resolver = activity.getContentResolver();
      ContentValues contentValues = new ContentValues();
      contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
      contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
      int sdkInt = Build.VERSION.SDK_INT;
      // IS_PENDING=1 hides the entry from other apps until the copy is finished and the flag is
      // cleared.
      // The relative path column exists only from API 29 as well.
      if (sdkInt >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        contentValues.put(
            MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/ImageSizeReducer");
      }
      Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      Uri insertedUri = resolver.insert(contentUri, contentValues);

      // A null insert result means the provider refused the row, so nothing is written and null is
      // returned.
      if (insertedUri != null) {
        FileOutputStream fos = null;
        try {
          // A provider stream that is not a FileOutputStream makes this cast throw, which the
          // catch below handles like a failed copy.
          fos = (FileOutputStream) resolver.openOutputStream(insertedUri);
          FileUtils.copyStream(fis, fos);
        } catch (Exception e) {
          // A failed copy leaves no pending entry behind.
          resolver.delete(insertedUri, null, null);
          // The rethrown exception reaches the outer catch, where it is logged and null is
          // returned.
          throw e;
        } finally {
          // The output is closed before pending is cleared, so the file is complete when it
          // becomes visible.
          FileUtils.closeOutput(fos);
        }
        if (sdkInt >= Build.VERSION_CODES.Q) {
          contentValues.clear();
          contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
          resolver.update(insertedUri, contentValues, null, null);
        }
        return insertedUri;
      }
    } catch (Exception e) {
      Log.logException(e);
    } finally {
      FileUtils.closeInput(fis);
    }
    // newUri is never assigned, so every path that reaches here returns null.
    return newUri;
  }

  /**
   * Decodes the whole file, retrying at inSampleSize 1, 2, 4 and so on up to 128 (eight tries)
   * whenever decoding yields null or runs out of memory; returns null if all tries fail or the
   * file cannot be opened.
   */
  public static Bitmap loadSampledBitmap(String imageFileName) {
    // Figure out how many times to halve the width and height
    try {
      BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inSampleSize = 1; // Original Image
      while (opt.inSampleSize <= 128) {
        Log.logWithTag(null, "bitmap_loader_advanced sampleSize: " + opt.inSampleSize);

        try {
          System.gc();
        }
        catch (Exception ignored) {
          Log.logException(ignored);
        }
        FileInputStream fis;
        try {
          // The file is reopened on each pass because the previous decode consumed the stream.
          fis = new FileInputStream(imageFileName);
        } catch (FileNotFoundException ex) {
          Log.logException(ex);
          return null;
        }
        try {
          Bitmap bitmapImage = BitmapFactory.decodeStream(fis, null, opt);
          FileUtils.closeInput(fis);
          if (bitmapImage != null) {
            return bitmapImage;
          }
        } catch (OutOfMemoryError outOfMemoryError) {
          FileUtils.closeInput(fis);
          Log.logWithTag(
              null,
              "OutOfMemoryError for sampleSize " + opt.inSampleSize + " retrying other value. ");
        }
        // Doubling halves both dimensions, so a 4000x3000 image becomes 2000x1500 on the second
        // try and 1000x750 on the third.
        opt.inSampleSize *= 2;
      } // end while loop
    } catch (Exception e) {
      Log.logException(e);
    }
    return null;
  }

  /**
   * Returns 1 on success, 3 if the output file cannot be created, and -1 if decoding or
   * compression fails.
   */
  public static int compressAndSave(String inPath, String outPath, Bitmap.CompressFormat out_format) {
    int ret = -1;
    FileOutputStream out = null;
    try {
      try {
        // The output is opened before any decoding, so an unwritable path returns 3 without
        // reading the input.
        out = new FileOutputStream(outPath);
      } catch (FileNotFoundException ex) {
        Log.logException(ex);
        return 3;
      }
      Bitmap bitmap = loadSampledBitmap(inPath);
      if (bitmap != null) {
        // Quality 90 affects lossy formats such as JPEG; PNG ignores it.
        bitmap.compress(out_format, 90, out);
        bitmap.recycle();
        ret = 1;
      }
    } catch (Exception e) {
      Log.logException(e);
    }
    // Reached on success and failure alike; the early return 3 skips it because no stream was
    // opened.
    FileUtils.closeOutput(out);
    return ret;
  }

  /**
   * Returns the provider's DISPLAY_NAME for content URIs, otherwise the name FileUtils.getFileName
   * takes from the URI path; "" for a missing scheme, null cursor, missing column, null path or an
   * exception in the fallback.
   */
  public static String getDisplayName(Context context, Uri uri) {
    String filename = null;
    String scheme = uri.getScheme();
    if (scheme == null) {
      return "";
    } else {
      try {
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
          try {
            ContentResolver cr = context.getContentResolver();
            Cursor metaCursor = cr.query(uri, null, null, null, null);
            if (metaCursor == null) {
              return "";
            }
            try {
              // A cursor with no rows leaves filename null, so the path fallback below is used.
              if (metaCursor.moveToFirst()) {
                int columnIndex = metaCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (columnIndex == -1) {
                  return "";
                } else {
                  filename = metaCursor.getString(columnIndex);
                }
              }
            } finally {
              metaCursor.close();
            }
          } catch (Exception e) {
            // A query failure is logged and falls through to the path-based name.
            Log.logException(e);
          }
        }
        if (filename == null) {
          String path = uri.getPath();
          if (path == null) {
            return "";
          }
          filename = FileUtils.getFileName(path);
        }
      } catch (Exception e) {
        Log.logException(e);
        return "";
      }
    }
    return filename;
  }

  /**
   * Copies the content at uri into the directory given by toFileName and returns the full path
   * written, or null when the name escapes the directory, the source cannot be opened or any step
   * throws.
   */
  public static String copyUriToFile(Context context, Uri uri, String toFileName) {
    boolean ret = false;
    try {
      // Despite its name, toFileName is the target directory; the file name is derived from the
      // URI below.
      String dirPath = FileUtils.addTrailingSeparator(toFileName);
      if (isAndroid10OrLater) {
        String displayName = ImageUtils.getDisplayName(context, uri);
        toFileName = dirPath + displayName;
      } else {
        // Before API 29 the name comes from the file path the DATA column gives, which can be
        // "unknown" when no path is found.
        String fromFilePath = getFilePath(uri, context.getContentResolver());
        toFileName = dirPath + FileUtils.getFileName(fromFilePath);
      }
      // A name such as "../x.jpg" canonicalizes outside dirPath and is rejected before any file is
      // created.
      if (!isInsideDir(dirPath, toFileName)) {
        return null;
      }
      // The target file is created before the source is opened, so a null input stream leaves an
      // empty file and the method returns null.
      FileOutputStream fileOutputStream = new FileOutputStream(toFileName);
      InputStream inputStream = null;
      try {
        inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream != null) {
          FileUtils.copyStream(inputStream, fileOutputStream);
          ret = true;
        }
      } catch (Exception e) {
        Log.logException(e);
      } finally {
        FileUtils.closeInput(inputStream);
        FileUtils.closeOutput(fileOutputStream);
      }
    } catch (Exception e) {
      Log.logException(e);
    }
    return ret ? toFileName : null;
  }

  /**
   * Compares canonical paths with a trailing separator on the base, so "/data/out2/a.jpg" is not
   * taken as inside "/data/out"; resolving symlinks and ".." makes "/data/out/../a.jpg" fail too.
   */
  private static boolean isInsideDir(String dirPath, String filePath) throws IOException {
    String base = new File(dirPath).getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    String target = new File(filePath).getCanonicalPath();
    return target.startsWith(base);
  }

  /**
   * Resolves a content URI to a filesystem path through the DATA column, or uses the URI path for
   * other schemes; never returns null, using "unknown" as the last resort.
   */
  public static String getFilePath(Uri uri, ContentResolver resolver) {
    String filePath = null;
    try {
      if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
        // content
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Without a cursor the URI's own path is the answer.
        if (cursor == null) {
          return uri.getPath();
        }
        try {
          if (cursor.moveToFirst()) {
            // Throws when the provider has no DATA column; the catch then falls back to the URI
            // path.
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            String fpath = cursor.getString(index);
            Uri fileUri = Uri.parse(fpath);
            filePath = fileUri.getPath();
          }
        } finally {
          cursor.close();
        }
      } else {
        // file
        filePath = uri.getPath();
      }
    } catch (Exception e) {
      filePath = uri.getPath();
      Log.logException(e);
    }
    // Reached with null when the cursor has no rows or the URI has no path.
    if (filePath == null) {
      filePath = "unknown";
    }
    return filePath;
  }

  /**
   * Reads only the image dimensions and MIME type into the returned options, allocating no pixels;
   * synchronized on the ImageUtils class.
   */
  public static synchronized BitmapFactory.Options readImageBounds(String filePath) {
    BitmapFactory.Options ret = null;
    try {
      ret = new BitmapFactory.Options();
      ret.inJustDecodeBounds = true;
      FileInputStream fis = new FileInputStream(filePath);
      BitmapFactory.decodeStream(fis, null, ret);
      fis.close();
    } catch (Exception e) {
      Log.logException(e);
    }
    // The options object exists even when reading fails, so callers get a non-null result whose
    // out fields were not filled in.
    return ret;
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public static void openDocumentPicker(
      MainActivity activity, String anyType, String[] mimeTypes, boolean allowMultiple, int requestCode) {
    try {
      Intent selectImageIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

      selectImageIntent.setType(anyType);
      if (mimeTypes != null) {
        selectImageIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
      }
      selectImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
      selectImageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

      activity.startActivityForResult(selectImageIntent, requestCode);
    } catch (Exception e) {
      Log.logException(e);
    }
  }

  public static void confirmDelete(Activity activity, String fileName, Runnable doOnSuccess) {
    Runnable yesRunnable = new DeleteFileRunnable(fileName, doOnSuccess, activity);
    ImageUtils.showConfirmDialog(
        activity, yesRunnable, null, "Delete the converted image file?", "Yes", "No");
  }

  /**
   * Decodes filePath downsampled by the largest power of two that keeps both sides at least the
   * requested size; a size below 1 means the original size on that axis. Returns null on failure.
   */
  public static Bitmap decodeScaled(String filePath, int requestedWidth, int requestedHeight, int[] out) {
    Bitmap ret = null;
    try {
      BitmapFactory.Options options = ImageUtils.readImageBounds(filePath);

      // When given, out needs at least three slots and receives width, height and the file size
      // cast to int.
      if (out != null) {
        out[0] = options.outWidth;
        out[1] = options.outHeight;
        out[2] = (int)FileUtils.getFileSize(filePath);
      }

      if (requestedWidth < 1) {
        requestedWidth = options.outWidth;
      }
      if (requestedHeight < 1) {
        requestedHeight = options.outHeight;
      }

      int img_height = options.outHeight;
      int img_width = options.outWidth;

      int inSampleSize = 1;
      // Example: 4000x3000 requested as 1000x750 gives halves 2000x1500; the loop passes at 1 and
      // 2, stops at 4 because 2000/4 is below 1000, and decodes at 1000x750.
      if (img_height > requestedHeight || img_width > requestedWidth) {
        int halfHeight = img_height / 2;
        int halfWidth = img_width / 2;
        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while ((halfHeight / inSampleSize) >= requestedHeight && (halfWidth / inSampleSize) >= requestedWidth) {
          inSampleSize *= 2;
        }
      }
      options.inSampleSize = inSampleSize;
      options.inJustDecodeBounds = false;

      FileInputStream in = new FileInputStream(filePath);
      ret = BitmapFactory.decodeStream(in, null, options);
      in.close();
    } catch (Exception e) {
      Log.logException(e);
    }
    return ret;
  }

  /**
   * Returns this app's package info with its activity list, or null if the package manager cannot
   * find it.
   */
  public static PackageInfo getPackageInfo(Activity activity) {
    PackageInfo ret = null;
    try {
      ret = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      Log.logException(e);
    }
    return ret;
  }

  /**
   * Returns the raw EXIF orientation tag, ORIENTATION_UNDEFINED (0) when the tag is missing, or -1
   * when the file cannot be read.
   */
  public static int getExifOrientation(String imgPath) {
    int ret = 0;
    try {
      ExifInterface exif = new ExifInterface(imgPath);
      ret = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    } catch (Exception e) {
      Log.logException(e);
      ret = -1;
    }
    return ret;
  }

  public static int getRotationDegrees(String imagePath) {
    int ret = 0;
    try {
      int orientation = getExifOrientation(imagePath);
      // Flip orientations get the rotation that turns the image upright, without the mirroring.
      // Unknown values and -1 give 0.
      switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL:
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
        case ExifInterface.ORIENTATION_TRANSVERSE:
          ret = 270;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
          ret = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
        case ExifInterface.ORIENTATION_TRANSPOSE:
          ret = 90;
          break;
        case ExifInterface.ORIENTATION_UNDEFINED:
          break;
      }
    } catch (Exception e) {
      Log.logException(e);
    }

    return ret;
  }

  /**
   * Writes the tag as a decimal string; saveAttributes rewrites the file in place, and failures
   * are only logged.
   */
  public static void setExifOrientation(int orientationInt, String path) {
    try {
      ExifInterface exif;
      exif = new ExifInterface(path);
      exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientationInt + "");
      exif.saveAttributes();
    } catch (Exception e) {
      Log.logException(e);
    }
  }

  /**
   * Always cancelable, so tapping outside or pressing back closes the dialog without running
   * either action.
   */
  public static void showConfirmDialog(
      Activity activity,
      Runnable yesRunnable,
      Runnable cancelRunnable,
      String message,
      String yesButtonText,
      String negativeButtonText) {
    ImageUtils.showDialogOnUi(
        activity,
        yesRunnable,
        cancelRunnable,
        message,
        yesButtonText,
        negativeButtonText,
        true);
  }

  /**
   * Wraps everything in an AlertDialogRunner so the dialog is built on the UI thread whatever
   * thread calls this.
   */
  public static void showDialogOnUi(
      Activity activityContext,
      Runnable yesRunnable,
      Runnable negativeRunnable,
      String message,
      String yesButtonText,
      String negativeButtonText,
      boolean cancelable) {
    final AlertDialogRunner alertDialogRunner =
        new AlertDialogRunner(
            activityContext,
            yesRunnable,
            negativeRunnable,
            message,
            yesButtonText,
            negativeButtonText,
            cancelable);
    // runOnUiThread runs the runner at once when already on the UI thread and otherwise posts it.
    activityContext.runOnUiThread(alertDialogRunner);
  }

  /**
   * Shows a one-button message on the UI thread; postRunnable is handed to MessageDialogRunnable
   * with the text.
   */
  public static void showAlert(Activity activityContext, Runnable postRunnable, String message, String okButtonText) {
    try {
      MessageDialogRunnable runnable = new MessageDialogRunnable(activityContext, postRunnable, message, okButtonText);
      activityContext.runOnUiThread(runnable);
    } catch (Exception ex) {
      Log.logException(ex);
    }
  }

  public static void showMessage(Activity activityContext, String message) {
    showAlert(activityContext, null, message, "OK");
  }

  /**
   * Builds and shows the dialog on the calling thread rather than posting it; OK runs
   * postRunnable, and Cancel only closes the dialog.
   */
  public static void showMultiChoice(
      MainActivity activity, String[] menuItems, boolean[] selected, Runnable postRunnable) {
    try {
      menuItems = removeNulls(menuItems);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      MultiChoiceListener multiChoiceListener = new MultiChoiceListener(selected);
      builder
          .setTitle("Select what to remove")
          .setMultiChoiceItems(menuItems, selected, multiChoiceListener)
          .setPositiveButton("OK", new RunOnClickListener(postRunnable))
          .setNegativeButton("Cancel", new NullActionClickListener());
      AlertDialog alert = builder.create();
      alert.show();
    } catch (Exception e) {
      Log.logException(e);
    }
  }

  /**
   * Returns a new array with the non-null entries in their original order, or null for a null
   * input; an array of only nulls gives an empty array.
   */
  public static String[] removeNulls(String[] items) {
    if (items == null) {
      return null;
    }
    ObjectList list = new ObjectList();
    for (String item : items) {
      if (item != null) {
        list.add(item);
      }
    }
    String[] ret = new String[list.size()];
    int i = 0;
    for (int size = list.size(); i < size; i++) {
      ret[i] = (String) list.get(i);
    }
    return ret;
  }

  public static void showItemsDialog(
      Activity activityContext, DialogInterface.OnClickListener onClicklistener, String title,
      String[] items) {
    // ItemsDialogRunner shows nothing when items is null.
    activityContext.runOnUiThread(new ItemsDialogRunner(activityContext, onClicklistener, title, items));
  }

  public static void showStatusMessage(String message, Activity activity, boolean shortDuration) {
    activity.runOnUiThread(new ToastRunnable(activity, message, shortDuration));
  }

  /**
   * Chain: ProgressTaskStarter shows the dialog on the UI thread and starts ProgressWorkerThread,
   * which runs task; DismissDialogRunner then runs onDone and dismisses the dialog on the UI
   * thread.
   */
  public static void runWithProgress(
      Activity activityContext, String title, String message, Runnable onDone,
      Runnable task) {

    final ProgressTaskStarter runnable =
        new ProgressTaskStarter(activityContext, title, message, task, onDone);

    activityContext.runOnUiThread(runnable);
  }

  /**
   * Same shape as runWithProgress with fixed texts; ProgressTaskThread places the dialog under the
   * "progress" key of the task's params before running it.
   */
  public static void convertWithProgress(
      MainActivity activityContext,
      DataRunnable task) {

    final ProgressTaskRunner runnable =
        new ProgressTaskRunner(activityContext, task);

    activityContext.runOnUiThread(runnable);
  }

  /**
   * Below API 24 returns a file URI; from API 24 a FileProvider content URI under the fixed
   * authority, and null if the provider rejects the file.
   */
  public static Uri getFileUri(Context ctx, File file) {
    Uri ret = null;
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        ret = Uri.fromFile(file);
      } else {
        ret =
            FileProvider.getUriForFile(
                ctx, "org.belvavan.imagesizereducer.fileprovider", file);
      }
    } catch (Exception e) {
      Log.logException(e);
    }
    return ret;
  }

  /**
   * Runs runnable on a new thread and blocks the caller, checking runnableIsRunning every
   * milliseconds until it becomes false; this method never clears it, that is left to
   * ResetFlagRunnable.
   */
  public static void runAndWait(Runnable runnable, long milliseconds) {
    AtomicBoolean runnableIsRunning = new AtomicBoolean(true);
    Runnable setRunningFlag = new ResetFlagRunnable(runnable, runnableIsRunning);
    try {
      Thread th = new Thread(setRunningFlag);
      th.start();
      while (runnableIsRunning.get()) {
        int elapsed = ElapsedClock.elapsed;
        try {
          Thread.sleep(milliseconds);
        } catch (Exception e) {
          Log.logException(e);
        }

      }
    } catch (Exception e) {
      Log.logException(e);
    }
  }

}
