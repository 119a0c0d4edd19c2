/*
 * List of ImageItem entries. containsPath compares a path with each item's getPath, which is the
 * output path for non-JPEG items. A null path gives false, and null items are skipped.
 */
package app.main;

import java.util.ArrayList;

public final class ImagePathList extends ArrayList {
    public static boolean containsPath(String path, ImagePathList list) {
        if (path == null) return false;
        int len = list.size();
        for (int i = 0; i < len; ++i) {
            ImageItem item = (ImageItem) list.get(i);
            if (item != null && item.getPath() != null && path.equals(item.getPath())) {
                return true;
            }
        }
        return false;
    }
}
