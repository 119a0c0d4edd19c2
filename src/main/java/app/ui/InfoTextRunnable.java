/*
 * Fills the info text with an image's resolution and size, then makes the preview tappable to show
 * the full path. It reads bounds[0] and bounds[1] as width and height, and shows bounds[2] divided
 * by 1024 as KB.
 */
package app.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

final class InfoTextRunnable implements Runnable {
    /**
     * Must hold at least three entries, or run throws ArrayIndexOutOfBoundsException.
     */
    final int[] bounds;
    final TextView infoView;
    final ImageView preview;
    final String path;
    final Activity activity;

    InfoTextRunnable(int[] iArr, TextView textView, ImageView imageView, String str, Activity activity) {
        this.bounds = iArr;
        this.infoView = textView;
        this.preview = imageView;
        this.path = str;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StringBuilder info = new StringBuilder("Resolution: ").append(this.bounds[0]).append("x").append(this.bounds[1]).append(", KB: ").append(this.bounds[2] / 1024).append(" (Tap image for path)");
        String infoText = info.toString();
        TextView textView = this.infoView;
        // A null text view is skipped, so the tap listener below is still attached.
        if (textView != null) {
            textView.setText(infoText);
        }
        // InfoClickListener reads this runnable's bounds and path when the tap happens.
        this.preview.setOnClickListener(new InfoClickListener(this));
    }
}
