/*
 * Writes the first-run defaults; the AppSettings constructor runs it once, when Int_first_run is
 * still nonzero.
 */
package app.main;

import me.iwf.photopicker.utils.MediaStoreHelper;

final class DefaultsSetter implements Runnable {
    final AppSettings settings;

    DefaultsSetter(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        settings.getClass();
        settings.putPref("jpg", "LAST_FMT");
        settings.putPref(Boolean.FALSE, "CHK_FILE_EXISTS_INBUILT_GALLERY");
        // The static MediaStoreHelper flag is cleared together with the stored preference, so the
        // two start out the same.
        MediaStoreHelper.M_GREH_check_file_exists = false;
        settings.resetDefaults();
        settings.putPref(0L, "LAST_EXIT_TIME");
        settings.putPref(System.currentTimeMillis(), "LAST_TMPDIR_TIME");
        settings.putPref(0, "I_FIXEDSIZE_IMGVIEW");
        settings.putPref(0, "I_NEWIMAGE_IN_ACTIVITY");
        settings.putPref(0, "I_ALSO_COPY_TO_DEST_DIR");
        // Backdated by 86400000 ms, one day, so isAdTimeElapsed returns true straight away.
        settings.putPref(System.currentTimeMillis() - 86400000L, "LAST_FS_AD_TIME");
    }
}
