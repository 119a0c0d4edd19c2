/*
 * Queries external videos newest first, with title, path, size, bucket, date and duration columns.
 */
package media.loaders;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class VideoLoader extends CursorLoader {

    private static final String[] PROJECTION = new String[]
            {BaseColumns._ID, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION};

    public VideoLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");

        // Only the MPEG and MP4 types match, paired with the two placeholders by position. Videos
        // of other types, such as video/webm, are left out.
        setSelection("mime_type=? or mime_type=?");
        setSelectionArgs(new String[]{"video/mpeg", "video/mp4"});

    }
}
