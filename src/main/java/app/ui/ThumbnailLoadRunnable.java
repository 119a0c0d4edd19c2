package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Loads a preview into the given views. container is stored but not read by run().
 */
final class ThumbnailLoadRunnable implements Runnable {
    final Activity activity;
    final View container;
    final TextView detailsView;
    final ImageView preview;
    final String path;

    ThumbnailLoadRunnable(Activity activity, View view, TextView textView, ImageView imageView, String str) {
        this.activity = activity;
        this.container = view;
        this.detailsView = textView;
        this.preview = imageView;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // detailsView may be null for callers that show no text. Here it is passed through as given.
        ImageActionsPage.loadPreview(this.activity, this.detailsView, this.preview, this.path);
    }
}
