/*
 * Loads every row of MediaStore's external files table, newest first, with id, title, path, size,
 * date and MIME type. No selection is set, so rows of any type in that table are included.
 */
package media.loaders;

import android.content.Context;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public final class MediaFilesLoader extends CursorLoader {

    private static final String[] PROJECTION = new String[]
            {BaseColumns._ID, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE};

    public MediaFilesLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Files.getContentUri("external"));
        setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }
}
