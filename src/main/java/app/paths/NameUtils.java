/*
 * Builds file names with extra text placed before the extension. replaceBaseName returns null if
 * either argument is null, and returns the name unchanged when it has no dot. Otherwise it splits
 * at the last dot, so "photo.jpg" with "_1" gives "photo_1.jpg" and "a.b.png" with "x" gives
 * "a.bx.png".
 */
package app.paths;

import app.log.Log;

public final class NameUtils {
    public static final int[] attrs = {2130969385, 2130969386};

    // Inserts the given text between the base name and the extension
    public static String replaceBaseName(String fileName, String suffix) {
        if (fileName != null && suffix != null) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex == -1) {
                return fileName;
            } else {
                String extension = null;
                String baseName;

                try {
                    baseName = fileName.substring(0, dotIndex);
                } catch (Exception e) {
                    Log.logException(e);
                    baseName = null;
                }

                try {
                    extension = fileName.substring(dotIndex + 1);
                } catch (Exception e) {
                    Log.logException(e);
                }

                // An empty side still keeps the dot: ".cfg" with "_1" gives "_1.cfg", and "name."
                // gives "name_1.".
                return (baseName == null ? "" : baseName) + suffix + "." + (extension == null ? "" : extension);
            }
        } else {
            return null;
        }
    }
}
