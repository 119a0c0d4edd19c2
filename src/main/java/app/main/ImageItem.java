/*
 * One entry in the image list. It holds either a local file path or a content uri, plus a
 * converted output path. A uri item starts disabled through setUri. copyToTemp copies it to a
 * local file and passes that file to setPath, which enables it. For a non-JPEG source, setPath
 * picks a ".jpg" name in the second temporary directory, and getPath returns that name instead of
 * the source. serialize and restore move every field through a JsonRecord using the same short
 * keys.
 */
package app.main;

import android.net.Uri;

import java.io.File;
import java.util.Locale;

import app.json.JsonRecord;
import app.json.JsonRecordException;
import app.log.Log;
import app.paths.NameUtils;
import app.task.FileUtils;

import memory.AppState;
import misc.MiscUtils;

import org.belvavan.imagesizereducer.MainActivity;

public final class ImageItem {
    private String filePath;
    private String outputPath;
    private boolean needsReduce = true;
    private String format = "jpg";
    private boolean enabled = true;
    private String previousPath;
    public Uri uri = null;
    public String name = null;

    /**
     * Returns 0 when no file name can be taken, 1 for names ending ".jpg" or ".jpeg" in any case,
     * and 2 for everything else. For example, "/a/B.JPEG" gives 1 and "/a/pic.png" gives 2.
     */
    public static int formatOf(String p) {
        String name = FileUtils.getFileName(p);
        if (name == null) return 0;
        name = name.toLowerCase(Locale.ENGLISH);
        return (name.endsWith(".jpg") || name.endsWith(".jpeg")) ? 1 : 2;
    }

    public static String makeUniqueName(String path, String name) {
        if (path == null) return null;
        // The name gets the number from MiscUtils.randomInt(100, 9999) appended before it replaces
        // the base name in the path.
        name = name + MiscUtils.randomInt(100, 9999);
        String render = NameUtils.replaceBaseName(path, name);
        // An unchanged length is taken to mean no base name was replaced, so the suffixed name is
        // added to the end instead.
        if (render.length() == path.length()) {
            render = render + name;
        }
        return render;
    }

    private static String readField(JsonRecord record, String key) {
        String value = null;
        try {
            // An empty key, or a key holding JSON null, gives null. A failed lookup is logged and
            // also gives null.
            if (key.length() >= 1 && !record.isNull(key)) {
                value = record.getString(key);
            }
        } catch (JsonRecordException r) {
            Log.logException(r);
        }
        return value;
    }

    public static boolean renameFile(String from, String to) {
        try {
            // File.renameTo reports failure by returning false; a thrown exception is logged and
            // also ends as false.
            return new File(from).renameTo(new File(to));
        } catch (Exception r) {
            Log.logException(r);
        }
        return false;
    }

    public final String getPath() {
        // Non-JPEG items report their converted output path, and JPEG items report their source
        // file.
        return needsReduce ? outputPath : filePath;
    }

    public final String getExtension() {
        return format.toLowerCase(Locale.ENGLISH);
    }

    public final String getFilePath() {
        return filePath;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void copyToTemp(AppState state) {
        if (uri == null) return;
        // The local copy gets the suffix "_" plus a number from 0 to 999999. A null or empty
        // result leaves the item disabled.
        String localPath = MainActivity.copyToLocalFile(state.context, state.settings, uri,
                "_" + MiscUtils.randomInt(0, 999999));
        if (localPath == null) {
            enabled = false;
            return;
        }
        if (localPath.length() == 0) {
            enabled = false;
            return;
        }

        setPath(state, localPath);
        enabled = true;
    }

    public final void restore(String p) {
        try {
            JsonRecord b = new JsonRecord(p);
            String u = readField(b, "uri");
            uri = (u == null || u.length() < 1) ? null : Uri.parse(u);
            name = readField(b, "cn");
            filePath = readField(b, "ip");
            previousPath = readField(b, "ipbr");
            outputPath = readField(b, "cj");
            format = readField(b, "oe");
            // Integer keys are read with getInt. If one is missing, the exception is logged and
            // the fields read before it keep their new values.
            needsReduce = b.getInt("wnj") == 1;
            enabled = b.getInt("eu") == 1;
        } catch (Exception r) {
            Log.logException(r);
        }
    }

    public final void updateDestination(AppState state, String nextDest) {
        // The current file is kept in previousPath before setPath replaces it.
        previousPath = filePath;
        setPath(state, nextDest);
    }

    public final void setPath(AppState state, String p) {
        filePath = p;
        // needsReduce is true only for formatOf code 2, so JPEGs and paths with no file name keep
        // no output path.
        needsReduce = formatOf(p) == 2;
        if (FileUtils.getFileName(p) == null) return;
        if (!needsReduce) return;
        String fileName = FileUtils.getFileName(p);
        if (fileName == null) fileName = p;
        String ext = FileUtils.getExtension(fileName);
        // If the extension comes back as "png", then "photo.png" becomes "photo". format records
        // "png", and the output becomes the second temporary directory plus "photo.jpg". replace
        // removes every occurrence of the dotted extension in the name, not only the last one.
        fileName = fileName.replace("." + ext, "");
        format = ext;
        fileName = fileName + ".jpg";
        String tmp = state.settings.getTmpDir2();
        // The temporary directories are prepared only when the second one is missing; the path is
        // built from it either way.
        if (!FileUtils.fileExists(tmp)) {
            StorageUtils.prepareTempDirs(state);
        }
        outputPath = tmp + fileName;
    }


    public final void setUri(Uri u) {
        // The item stays disabled, with no file path, until copyToTemp produces a local copy.
        uri = u;
        enabled = false;
        filePath = null;
    }

    public final boolean needsReduce() {
        return needsReduce;
    }

    public final String serialize() {
        JsonRecord b = new JsonRecord();
        try {
            // A null uri is written as an empty string, and restore turns an empty string back
            // into a null uri.
            b.putString(uri != null ? uri.toString() : "", "uri");
            b.putString(name, "cn");
            b.putString(filePath, "ip");
            b.putString(previousPath, "ipbr");
            b.putString(outputPath, "cj");
            b.putString(format, "oe");
            // Booleans are stored as 1 or 0, which restore compares against 1.
            b.putInt(needsReduce ? 1 : 0, "wnj");
            b.putInt(enabled ? 1 : 0, "eu");
        } catch (Exception r) {
            Log.logException(r);
        }
        return b.toString();
    }
}
