/*
 * Bundle callback that records an open new-image dialog by writing three keys: an active flag, its
 * path and its info.
 */
package app.ui;

import android.os.Bundle;

import app.main.BundleCallback;

final class DialogStateSaver implements BundleCallback {
    final String path;
    final String info;

    DialogStateSaver(String path, String info) {
        this.path = path;
        this.info = info;
    }

    @Override // app.main.BundleCallback
    public final void onBundle(Bundle bundle) {
        bundle.putBoolean("newimage_dialog_active", true);
        bundle.putString("newimage_dialog_path", this.path);
        // A null info is stored as an empty string, so the info key is always written.
        bundle.putString("newimage_dialog_info", this.info != null ? this.info : "");
    }
}
