/*
 * Keeps the app's settings in the preference store that it inherits from ConsentManager through
 * getPref and putPref, and works out where images go on this device. The constructor chooses the
 * input and output directories by Android version, writes the first-run defaults through
 * DefaultsSetter and fills in keys that are still missing. The getters read integer flags and fall
 * back to 0 when a key is absent. The three temporary directory paths are built from getImgDir, so
 * they always sit under the same image directory that StorageUtils creates.
 */
package app.main;

import app.consent.ConsentManager;
import app.log.Log;
import app.task.FileUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import memory.AppState;

public final class AppSettings extends ConsentManager {
    /**
     * Eight entries, from 20% to 90% in steps of 10.
     */
    public final String[] percentOptions = {"20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%"};
    public final String[] formatOptions = {
            "JPG", "PNG", "BMP", "WEBP", "GIF", "TIFF", "DDS", "TGA", "DNG", "CUSTOM"
    };
    /**
     * Starts false and only markReady sets it; nothing here clears it again.
     */
    private boolean ready = false;
    private String outDir;

    public AppSettings(Context context) {
        super(context);

        try {
            initAppFilesPath(context);
            // On Q and later, input starts at the app files path and output goes to its "img/"
            // subfolder; the same subfolder is what getImgDir returns on these versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setInDir(outDir = appFilesPath.path);
                String imgDir = outDir + "img/";
                outDir = imgDir;
                putPref(outDir = FileUtils.addTrailingSeparator(imgDir), "OUT_DIR");
            } else {
                initImageDataPath();
                String rootdir = imageDataPath.path;
                outDir = rootdir;
                outDir = FileUtils.addTrailingSeparator(rootdir);
                putPref(outDir, "OUT_DIR");
                // Before Q, IN_DIR falls back to the root of external storage only when no input
                // directory has been stored yet, so a directory the user chose is kept.
                if (((String) getPref("", "IN_DIR")).length() == 0)
                    setInDir(FileUtils.addTrailingSeparator(Environment.getExternalStorageDirectory().getAbsolutePath()));
            }

            DefaultsSetter defaultsSetter = new DefaultsSetter(this);
            // Int_first_run reads as 1 when absent, so only the first launch runs DefaultsSetter;
            // the flag is set to 0 before the defaults are written.
            if (((Integer) getPref(1, "Int_first_run")) != 0) {
                putPref(0, "Int_first_run");
                defaultsSetter.run();
            }

            // -1 marks a missing key here, so the ImageMagick reducer flag is written as 0 without
            // changing a value that is already stored.
            if (((Integer) getPref(-1, "I_USE_IMAGEMAGICK_FOR_REDUCER")).intValue() == -1){
                putPref(0, "I_USE_IMAGEMAGICK_FOR_REDUCER");
            }
            // A missing size method means the resize defaults were never written, so all three are
            // put back together.
            if (((Integer) getPref(-1, "I_SIZE_METHOD_ID")).intValue() == -1) resetDefaults();
        } catch (Exception r) {
            Log.logException(r);
        }
    }

    public final void ensureTempDir(AppState state) {
        try {
            // The output directory is created only when it is missing and write access has been
            // granted.
            if (!FileUtils.fileExists(outDir) && state.hasWriteAccess) {
                try {
                    new File(outDir).mkdirs();
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        } catch (Exception e) {
            Log.logException(e);
        }
    }

    public final int getCopyToDestDir() {
        return (Integer) getPref(0, "I_ALSO_COPY_TO_DEST_DIR");
    }

    public final int getFixedSizeImgView() {
        return (Integer) getPref(0, "I_FIXEDSIZE_IMGVIEW");
    }

    public final int getUseImageMagickForReducer() {
        return (Integer) getPref(0, "I_USE_IMAGEMAGICK_FOR_REDUCER");
    }

    public final boolean isReady() {
        return ready;
    }

    public final void markReady() {
        ready = true;
    }

    public final String getImgDir() {
        // Below Q this is the image data path as stored, without the trailing separator that the
        // constructor adds to outDir.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? appFilesPath.path + "img/" : imageDataPath.path;
    }

    public final String getRootDir() {
        return appFilesPath.path;
    }

    public final Uri getSafUri() {
        String safUri = (String) getPref("", "SAF_URI");
        // An empty stored string means no SAF tree was chosen, and it comes back as null.
        return safUri.length() < 1 ? null : Uri.parse(safUri);
    }

    public final String getTmpDir() {
        return getImgDir() + "acmetmp/";
    }
    public final String getTmpDir2() {
        return getImgDir() + "acmetmp2/";
    }
    public final String getTmpOutDir() {
        return getImgDir() + "acmetmpout/";
    }

    public final boolean isAdTimeElapsed() {
        // When no time is stored, it defaults to now, so elapsed is about 0 and the result is
        // false. Time stored 1500 ms ago gives true. After DefaultsSetter backdates it by a day,
        // the first check is true.
        long lastAdTime = (Long) getPref(System.currentTimeMillis(), "LAST_FS_AD_TIME");
        long elapsed = System.currentTimeMillis() - lastAdTime;
        Log.logWithTag(null, "Ad-t spent: " + elapsed);
        return elapsed > 1000L;
    }

    public final void resetDefaults() {
        putPref(1, "I_SIZE_METHOD_ID");
        putPref(0.75F, "F_PERCENT_RESIZE_JPG");
        putPref(0.2F, "F_TARGET_MIN_JPG_SIZE_PERCENT");
    }

    public final void setInDir(String dir) {
        putPref(FileUtils.addTrailingSeparator(dir), "IN_DIR");
    }
}
