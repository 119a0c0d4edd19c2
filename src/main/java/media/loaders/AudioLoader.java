/*
 * Queries MediaStore's external files table for audio rows, newest first by date added, with id,
 * title, path, size, date and duration columns.
 */
package media.loaders;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import androidx.loader.content.CursorLoader;

public final class AudioLoader extends CursorLoader {

    private static final String[] PROJECTION = new String[]
            {BaseColumns._ID, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_ADDED, AudioColumns.DURATION};

    public AudioLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Files.getContentUri("external"));
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

        // The three placeholders match the three MIME types below by position. A file stored under
        // another audio type, such as audio/ogg, is not returned.
        setSelection("mime_type=? or mime_type=? or mime_type=?");
        setSelectionArgs(new String[]{"audio/mpeg", "audio/mp3", "audio/x-ms-wma"});
    }


}
