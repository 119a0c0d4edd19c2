/*
 * Tap handler on the preview that shows a message with the image's resolution, its size in KB and
 * its full path, all read from the owning InfoTextRunnable.
 */
package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

final class InfoClickListener implements View.OnClickListener {
    final InfoTextRunnable owner;

    InfoClickListener(InfoTextRunnable infoTextRunnable) {
        this.owner = infoTextRunnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Integer division truncates, so a bounds[2] of 1500 shows KB: 1.
        StringBuilder message = new StringBuilder("Resolution: ").append(this.owner.bounds[0]).append("x").append(this.owner.bounds[1]).append(", KB: ").append(this.owner.bounds[2] / 1024).append("\n\nPath: ");
        message.append(this.owner.path);
        ImageUtils.showMessage(this.owner.activity, message.toString());
    }
}
