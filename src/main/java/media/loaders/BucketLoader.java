/*
 * Lists external images with their bucket id and bucket display name, sorted by display name in
 * ascending order.
 */
package media.loaders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class BucketLoader extends CursorLoader {

    @SuppressLint("InlinedApi")
    public BucketLoader(Context context) {
        super(context);

        // No selection or grouping is set, so there is one row per image and a bucket repeats once
        // for every image it holds.
        setProjection(new String[]{BaseColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME});
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC");
    }
}
