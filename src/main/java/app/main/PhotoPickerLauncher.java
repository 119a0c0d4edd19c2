/*
 * Opens the PhotoPicker library's picker for the activity, and the selection comes back under
 * result_id. Without write access it shows a status message and returns. Multi-pick allows up to
 * 1000 photos, otherwise 1. Camera, GIF and preview are turned off.
 */
package app.main;

import app.helpers.ImageUtils;

import me.iwf.photopicker.PhotoPicker;

import org.belvavan.imagesizereducer.MainActivity;

public final class PhotoPickerLauncher {
    public static void launchPicker(MainActivity context, boolean pick_multi, int result_id) {
        if (!context.state.hasWriteAccess) {
            ImageUtils.showStatusMessage("No WRITE_EXTERNAL_STORAGE permission. App cannot work. Please grant permissions from settings", context, false);
            return;
        }
        PhotoPicker.builder()
                .setPhotoCount(pick_multi ? 1000 : 1)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(context, result_id);
    }
}
