/*
 * Queries external images newest first with id, title, size, bucket, date and orientation columns,
 * optionally limited to one bucket described by a BucketQuery.
 */
package media.loaders;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class ImageLoader extends CursorLoader {

    public ImageLoader(Context context, BucketQuery bucketInfo) {
        super(context);

        setProjection(new String[]{BaseColumns._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.ORIENTATION});

        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

        // A null query or an empty bucketValue leaves the selection unset, so every image is
        // returned.
        if (bucketInfo != null && bucketInfo.bucketValue.length() > 0) {

            // For example, a BucketQuery for "Camera" with byBucketId set to false gives the
            // selection bucket_display_name=? with the argument Camera. With the default true, the
            // column is bucket_id.
            if (bucketInfo.byBucketId) {
                setSelection(MediaStore.Images.Media.BUCKET_ID + "=?");
            } else
                setSelection(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?");

            setSelectionArgs(new String[]{bucketInfo.bucketValue});
        }
    }
}
