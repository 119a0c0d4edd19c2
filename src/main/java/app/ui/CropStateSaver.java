/*
 * Marks the crop dialog as open in the bundle handed to it.
 */
package app.ui;

import android.os.Bundle;

import app.main.BundleCallback;

final class CropStateSaver implements BundleCallback {
    @Override
    public final void onBundle(Bundle argBundle) {
        argBundle.putBoolean("crop_dialog_active", true);
    }
}
