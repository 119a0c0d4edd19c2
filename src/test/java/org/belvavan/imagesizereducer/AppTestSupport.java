package org.belvavan.imagesizereducer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.main.ImageItemAdapter;
import app.main.IntHolder;

/**
 * Starts MainActivity as the launcher does, with real pixels, and drives it as a user: finds views
 * and dialogs by their text, clicks them, and waits for the app's worker threads to post back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {
    /**
     * Both fields are replaced by every launch and recreate.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Static state outlives a test in Robolectric: the tool singleton keeps the first state.
        java.lang.reflect.Field instance = GamesGrehImgUtils.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // So does FileProvider's cache of roots: getUriForFile would find the first test's folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Another static: it is reset each test to follow the Android 10 check of the running SDK
        // level.
        MainActivity.scopedStorage = app.helpers.ImageUtils.isAndroid10OrLater;
        // Registered before the launch so that test.documents URIs resolve from the first moment.
        Robolectric.setupContentProvider(Documents.class, Documents.AUTHORITY);
        launch(null);
    }

    /** Starts MainActivity (again), optionally from an intent, as the activity the helpers drive. */
    protected MainActivity launch(Intent intent) {
        // setup takes the activity through create, start and resume. A null intent starts it as
        // the launcher does.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs only tasks that are due now; the looper clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but lets the main looper's clock run too, for the app's postDelayed steps. */
    protected static void waitTimed(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the looper clock on by 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds; the app's workers post their results to it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A real-time limit of two minutes applies because the app's workers run on real threads.
        // The sleep gives them time between looper runs.
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** A JPEG of noise (so it does not compress to nothing) at the given size and quality. */
    protected static File writeJpeg(File file, int width, int height, int quality) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The seed comes from the size, so the same size always gives the same pixels, e.g.
        // 600x400 gives seed 600*31+400 = 19000.
        Random random = new Random(width * 31L + height);
        // Fills 4x4 blocks, each with one random colour.
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                canvas.drawRect(x, y, x + 4, y + 4, paint);
            }
        }
        return save(bitmap, file, quality);
    }

    /** Writes the bitmap to the file: a PNG if its name ends in .png, else a JPEG. */
    protected static File save(Bitmap bitmap, File file, int quality) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores quality.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    /** The showing dialog with a text view containing the given text, or null. */
    protected static Dialog dialogWith(String text) {
        // Scanned newest first, so when several dialogs show the text the latest one wins.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    /** Waits for a dialog showing the text. */
    protected static Dialog awaitDialog(String text) {
        waitFor("a dialog with \"" + text + "\"", () -> dialogWith(text) != null);
        // Looked up again because waitFor returns nothing.
        return dialogWith(text);
    }

    /** The first visible text view (or button) under root whose text contains the given text. */
    protected static TextView find(View root, String text) {
        // Hidden subtrees are skipped. The search is depth-first and returns the first match in
        // child order.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text only needs to be contained, so a longer text also matches. Buttons match too,
        // being TextViews.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing the text in the dialog that shows dialogText (waiting for that dialog). */
    protected static TextView inDialog(String dialogText, String text) {
        return find(awaitDialog(dialogText).getWindow().getDecorView(), text);
    }

    /** Clicks the button with the given text in the dialog that shows dialogText. */
    protected static void clickButton(String dialogText, String button) {
        TextView view = inDialog(dialogText, button);
        // Guards against a message that merely contains the button's words.
        if (!(view instanceof Button)) fail("No button " + button);
        view.performClick();
        idle();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The showing dialog holding a view with the id, or null. */
    protected static Dialog shownWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    /** Waits until the job's progress dialog has closed. */
    protected static void awaitJobEnd() {
        // The job dialog is recognised by its progress bar id.
        waitFor("the job to end", () -> shownWith(R.id.pdbProgress) == null);
    }

    /** Picks a row of the newest showing list dialog holding it, found in the list's adapter (laid out or not). */
    protected static void chooseItem(String item) {
        waitFor("a list with " + item, () -> {
            List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                // Rows must equal the item exactly, unlike find, which only needs containment.
                if (d.isShowing() && clickRow(findList(d.getWindow().getDecorView()), item::equals)) return true;
            }
            return false;
        });
    }

    /** Clicks the first row of the list whose text passes the test; false if there is none. */
    protected static boolean clickRow(ListView list, Predicate<String> row) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (row.test(list.getItemAtPosition(i).toString())) {
                // getChildAt is null for rows not laid out; the click still passes i as position
                // and id.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                idle();
                return true;
            }
        }
        return false;
    }

    protected static ListView findList(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the named setting in the settings dialog (menu row 1). */
    protected static CheckBox settingsBox(String text) {
        // The box's own text also serves to find its dialog.
        return (CheckBox) inDialog(text, text);
    }

    protected void toggleSetting(String text) {
        shadowOf(activity).clickMenuItem(1);
        settingsBox(text).performClick();
        clickButton(text, "Close");
    }

    /** Answers the activity the app started for a result (a system picker) with the user's choice; returns its intent. */
    protected Intent answer(int requestCode, Intent data) {
        // Takes the next activity started for a result and checks its request code, so a wrong
        // picker fails here.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    /** Picks the image with the system picker from the Single page's "Pick image"; returns the picker's intent. */
    protected Intent pickSingle(Uri image) {
        find(page(0), "Pick image").performClick();
        chooseItem("System picker");
        // Request code 1 is the single-image picker.
        return answer(1, new Intent().setData(image));
    }

    /** Adds the images with the system picker (multi select) from "Add images" of the Multiple (1) or ImageConverter (2) page. */
    protected Intent pickMany(int page, Uri... images) {
        find(page(page), "Add images").performClick();
        chooseItem("System picker (long press to multi select)");
        // Request code 2 is the multi-select picker.
        return answer(2, clip(images));
    }

    protected static Intent clip(Uri... uris) {
        // The first URI goes into the constructor, so at least one URI is required.
        ClipData clip = new ClipData("images", new String[]{"image/*"}, new ClipData.Item(uris[0]));
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** Taps "Choose folder" in the save-folder chooser and returns the folder from the tree picker. */
    protected void pickFolder(File folder) {
        inDialog("Choose location to save files.", "Choose folder").performClick();
        // Request code 1000 is the folder chooser. The grant flags are those a tree picker
        // returns, including the persistable one.
        Intent picker = answer(1000, new Intent().setData(treeUri(folder))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        idle();
    }

    /** Lists the files on the Multiple (1) or ImageConverter (2) tab as the file pickers do. */
    protected void addFiles(int page, File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getPath());
        ImageItemAdapter list = page == 1 ? activity.getOptionsAdapter() : activity.getPathAdapter();
        // The expected count is taken before adding, and the wait is for exactly that count.
        int count = list.getCount() + files.length;
        activity.pendingRequest = new IntHolder(page);
        MainActivity.addPaths(activity, paths, page);
        waitFor("the listed files", () -> list.getCount() == count);
    }

    /** The Single page's preview of its image. */
    protected ImageView preview() {
        return page(0).findViewById(R.id.imgPreview);
    }

    /** The Single (0), Multiple (1) or ImageConverter (2) page. */
    protected View page(int index) {
        // Any index other than 0 or 1 gives the ImageConverter page.
        return index == 0 ? activity.actionsPage.getModePageView() : index == 1 ? activity.actionsPage.getOptionsPageView() : activity.actionsPage.getListPageView();
    }

    /** Shows the image on the Single tab as the picker chain ends, then picks a row of its operation menu. */
    protected void singleTab(File image, String row) {
        activity.handlePickedFile(image.getPath());
        idle();
        singleMenu(row);
    }

    protected void singleMenu(String row) {
        page(0).findViewById(R.id.btnModeOptions).performClick();
        idle();
        chooseItem(row);
    }

    protected void multipleMenu(String row) {
        page(1).findViewById(R.id.btnViewList).performClick();
        idle();
        chooseItem(row);
    }

    protected File outDir() {
        return new File((String) activity.state.settings.getPref("", "OUT_DIR"));
    }

    /** The one file in the output folder whose name holds the part. */
    protected File output(String part) {
        // listFiles gives null when the folder is missing, hence the assert.
        File[] files = outDir().listFiles((d, name) -> name.contains(part));
        assertNotNull(outDir() + " missing", files);
        // Exactly one match is required, so an ambiguous name part fails.
        assertEquals(Arrays.toString(files), 1, files.length);
        return files[0];
    }

    protected static Uri documentUri(File file) {
        // The document id is the absolute path, as Documents expects.
        return DocumentsContract.buildDocumentUri(Documents.AUTHORITY, file.getAbsolutePath());
    }

    protected static Uri treeUri(File dir) {
        return DocumentsContract.buildTreeDocumentUri(Documents.AUTHORITY, dir.getAbsolutePath());
    }

    /** Content providers of other apps the jobs read from or write to. */
    public abstract static class Provider extends ContentProvider {
        /**
         * Stubs that answer nothing, so subclasses override only what they use. onCreate returns
         * true so the provider counts as started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues row) { return null; }
        @Override public int update(Uri uri, ContentValues row, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /**
     * The system's documents provider behind its pickers and the save folder, over plain folders (Robolectric
     * cannot call a DocumentsProvider's queries): document ids are absolute paths.
     */
    public static class Documents extends Provider {
        static final String AUTHORITY = "test.documents";

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Standard document columns are used when the caller asks for none.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID,
                    Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS});
            File doc = new File(DocumentsContract.getDocumentId(uri));
            // A "/children" query lists the folder. Otherwise the row is the document itself, or
            // there are no rows if it does not exist.
            File[] rows = uri.getPath().endsWith("/children") ? doc.listFiles() : doc.exists() ? new File[]{doc} : new File[0];
            for (File f : rows) {
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, f.getAbsolutePath()).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                        .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                        .add(Document.COLUMN_FLAGS, f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
            }
            return cursor;
        }

        /** DocumentsContract.createDocument calls "android:createDocument" with the parent under "uri". */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // The method is not checked, so every call is answered as a document creation. The new
            // id is the parent path, "/" and the display name.
            Uri parent = extras.getParcelable("uri");
            Bundle out = new Bundle();
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent,
                    DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME)));
            return out;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Nothing exists on disk until the document is opened for writing; parseMode of "w"
            // includes create.
            return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
