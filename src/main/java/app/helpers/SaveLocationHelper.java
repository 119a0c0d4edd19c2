/*
 * Lets the user pick a writable folder through the Storage Access Framework and keeps the chosen
 * tree Uri and grant state. showFolderChooser either reports an already writable Uri at once or
 * shows a dialog whose pick button calls openTreePicker. onActivityResult handles the picker
 * result for request code 1000: it takes the Uri permissions, checks write access, closes the
 * dialog on success and runs the callback with 1 or 0. The dialog's Close button instead passes
 * the helper object to the callback. copyDocument copies content into a folder such as the chosen
 * one.
 */
package app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import org.belvavan.imagesizereducer.R;

import app.log.Log;
import app.task.DataRunnable;
import app.task.FileUtils;

public final class SaveLocationHelper {
    /**
     * Notified on each outcome: data 1 when write access is confirmed, 0 when the picked folder is
     * not writable, or the helper itself from the Close button.
     */
    private final DataRunnable callback;
    /**
     * Set while the chooser dialog exists, and cleared after access is granted through the picker.
     */
    private FolderDialogHolder dialogHolder;
    /**
     * Set true in the constructor and not changed in this class. It decides whether the picker
     * asks for a persistable grant and which flags are taken persistably.
     */
    private boolean preferLocal;
    public final Object tag;
    /**
     * Becomes true once write access to uri has been confirmed.
     */
    public boolean granted;
    /**
     * The chosen tree Uri. On API 26 and later it also sets the picker's starting folder.
     */
    public Uri uri;
    public Uri initialUri;

    public SaveLocationHelper(DataRunnable callback) {
        this.uri = null;
        this.granted = false;
        this.callback = callback;
        this.tag = null;
        this.preferLocal = true;
        this.initialUri = null;
    }

    /**
     * Copies the content at sourceUri into a new file named fileName inside destFolder and returns
     * that file. A null folder, an unopenable source, a refused file or any copy error gives null.
     */
    public static DocumentFile copyDocument(DocumentFile destFolder, Context context, Uri
            sourceUri, String fileName) {
        DocumentFile destFile = null;
        if (destFolder == null)
            return null;
        try {
            InputStream sourceStream;

            try {
                sourceStream = context.getContentResolver().openInputStream(sourceUri);
            } catch (FileNotFoundException e) {
                Log.logException(e);
                sourceStream = null;
            }

            // openInputStream may return null as well as throw, and both cases stop before any
            // file is created.
            if (sourceStream == null)
                return null;

            destFile = destFolder.createFile("application/binary", fileName);
            // The source stream is closed here because the finally block below has not been
            // entered yet.
            if (destFile == null) {
                FileUtils.closeInput(sourceStream);
                return null;
            }

            OutputStream destStream = null;
            try {
                try {
                    destStream = context.getContentResolver().openOutputStream(destFile.getUri());
                    // Any exception from the copy falls to the generic catch below, and the method
                    // returns null.
                    FileUtils.copyStream(sourceStream, destStream);
                } catch (FileNotFoundException e) {
                    Log.logException(e);
                    return null;
                }
                return destFile;
            } catch (Exception e) {
                Log.logException(e);
            } finally {
                // Both streams are closed whether or not the copy went through.
                FileUtils.closeInput(sourceStream);
                FileUtils.closeOutput(destStream);
            }
            return null;
        } catch (Exception e) {
            Log.logException(e);
            return null;
        }
    }

    /**
     * Grants this package access to the Uri carried by the intent. When flags remain, it takes a
     * persistable grant so access survives restarts. Returns the Uri, or null when there is none
     * or a SecurityException occurs.
     */
    public static Uri takeUriPermission(Activity mainActivity, Intent intent, boolean setGrantUri, boolean setReadUri, boolean setWriteUri) {
        int flags = setReadUri ? Intent.FLAG_GRANT_READ_URI_PERMISSION : 0;

        if (intent == null || intent.getData() == null)
            return null;

        try {
            Uri uri = intent.getData();
            ContentResolver resolver = mainActivity.getContentResolver();
            // setGrantUri true asks for read and write, false for read only.
            int uriFlags = setGrantUri ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION : Intent.FLAG_GRANT_READ_URI_PERMISSION;
            try {
                if (uriFlags != 0)
                    mainActivity.grantUriPermission(mainActivity.getPackageName(), uri, uriFlags);

                // Called from onActivityResult with preferLocal true, flags become read plus write
                // and both are taken persistably. With preferLocal false, flags stay 0 and only
                // the grant above is made.
                flags |= (setWriteUri ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION : 0);
                if (flags != 0) {
                    resolver.takePersistableUriPermission(uri, flags);
                }

                return uri;
            } catch (SecurityException e) {
                Log.logException(e);
            }
        } catch (Exception e) {
            Log.logException(e);
        }
        return null;
    }

    /**
     * Treats the Uri as a document tree and returns true only for a directory the app can write
     * to. A null Uri, a non-directory or an error gives false.
     */
    public static boolean hasWriteAccess(Context context, Uri uri) {
        if (uri == null)
            return false;

        try {
            DocumentFile baseFolder = DocumentFile.fromTreeUri(context, uri);
            return baseFolder != null && baseFolder.isDirectory() && baseFolder.canWrite();
        } catch (Exception e) {
            Log.logException(e);
        }
        return false;
    }

    /**
     * Anything other than a successful result with data for request code 1000 is ignored, and the
     * callback does not run.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void onActivityResult(Activity mainActivity, int requestCode, int
            resultCode, Intent resultData, SaveLocationHelper holder) {
        if (holder == null)
            return;

        if (resultData == null || requestCode != 1000 || resultCode != Activity.RESULT_OK)
            return;

        // holder.uri is overwritten even when the grant fails. It then becomes null and the write
        // check below returns false.
        holder.uri = takeUriPermission(mainActivity, resultData, true, holder.preferLocal, holder.preferLocal);
        boolean hasAccess = hasWriteAccess(mainActivity, holder.uri);

        if (hasAccess) {
            holder.granted = true;
            FolderDialogHolder dlgHolder = holder.dialogHolder;

            // The chooser dialog is closed only if it is still showing, and it is forgotten after
            // the callback runs.
            if (dlgHolder.dialog.isShowing())
                dlgHolder.dialog.dismiss();

            // reset is called between setData and run on both branches, the same order used in
            // showFolderChooser.
            holder.callback.setData(1);
            holder.callback.reset();
            holder.callback.run();
            holder.dialogHolder = null;
        } else {
            // On failure the chooser dialog is not dismissed and granted keeps its previous value.
            holder.callback.setData(0);
            holder.callback.reset();
            holder.callback.run();
        }
    }

    /**
     * Launches the system folder picker under request code 1000, the code onActivityResult
     * accepts.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void openTreePicker(Activity mainActivity, SaveLocationHelper holder) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

            // Read and write grant flags.
            int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // The persistable flag lets the later takePersistableUriPermission call keep the grant
            // beyond this session.
            if (holder.preferLocal)
                flags |= Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION;

            intent.addFlags(flags);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            // Directory the system file picker should open first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && holder.uri != null)
                intent.putExtra("android.provider.extra.INITIAL_URI", holder.uri);
            mainActivity.startActivityForResult(intent, 1000);
        } catch (Exception e) {
            Log.logException(e);
        }
    }

    /**
     * With makeAttempt false and a Uri that is already writable, skips the dialog and reports 1 at
     * once. Otherwise it shows a dialog for choosing a folder, and onClose runs only when its
     * Close button is pressed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void showFolderChooser(Uri uri, SaveLocationHelper holder, boolean makeAttempt, Activity activity, DataRunnable onClose) {
        try {
            // uri is stored first so the picker opens at it on API 26 and later, even when the
            // user then picks a different folder.
            holder.uri = uri;
            if (!makeAttempt && uri != null && hasWriteAccess(activity, uri)) {
                Log.logWithTag(null, "Uri already has write access. Uri: " + uri.getEncodedPath());
                holder.granted = true;
                holder.callback.setData(1);
                holder.callback.reset();
                holder.callback.run();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.dialog_view, null);

            builder.setView(view).setPositiveButton("Close", new ChooseFolderListener(onClose, holder));
            AlertDialog dialog = builder.create();

            ((TextView) view.findViewById(R.id.dlgTitle)).setText("Choose location to save files.");
            ((TextView) view.findViewById(R.id.dlgText)).setText("Create or select unique folder to save converter images.");
            ((Button) view.findViewById(R.id.dlgButton)).setOnClickListener(new FolderPickClickListener(activity, holder));
            // Kept so onActivityResult can close this dialog once a folder is granted.
            holder.dialogHolder = new FolderDialogHolder(dialog);
            // Because it is not cancelable, the dialog closes through its Close button or after a
            // successful pick.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            Log.logException(e);
        }
    }

}
