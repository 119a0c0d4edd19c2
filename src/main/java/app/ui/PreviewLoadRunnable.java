/*
 * Deferred call that loads an image path into a preview view through ImageActionsPage.loadPreview,
 * using the page's activity.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

final class PreviewLoadRunnable implements Runnable {
    final ImageActionsPage outer;
    final View container;
    final ImageView preview;
    final String path;

    PreviewLoadRunnable(ImageActionsPage imageActionsPage, View view, ImageView imageView, String str) {
        this.outer = imageActionsPage;
        this.container = view;
        this.preview = imageView;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passes null for the details text view, unlike ThumbnailLoadRunnable, which forwards its
        // own view.
        ImageActionsPage.loadPreview(this.outer.activity, null, this.preview, this.path);
    }
}
