package app.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the preview with Glide, which must be started on the UI thread. It is posted by
 * ThumbnailGlideRunnable when its own decode fails.
 */
final class GlideLoadRunnable implements Runnable {
    final ThumbnailGlideRunnable owner;

    GlideLoadRunnable(ThumbnailGlideRunnable thumbnailGlideRunnable) {
        this.owner = thumbnailGlideRunnable;
    }

    /**
     * Applying the options as defaults sets them on the context's RequestManager, so later loads
     * through it use them too.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // This asks for ARGB_8888, fit inside a size by size square.
        Glide.with(this.owner.preview.getContext()).applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(this.owner.size, this.owner.size).fitCenter()).load(this.owner.path).into(this.owner.preview);
    }
}
