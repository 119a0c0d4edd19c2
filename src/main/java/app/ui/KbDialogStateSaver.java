/*
 * Records in the given bundle that the KB size dialog for cropping is open.
 */
package app.ui;

import android.os.Bundle;

import app.main.BundleCallback;

final class KbDialogStateSaver implements BundleCallback {
    @Override
    public final void onBundle(Bundle argBundle) {
        argBundle.putBoolean("crop_kb_dialog_active", true);
    }
}
