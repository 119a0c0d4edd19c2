/*
 * These Robolectric tests add images to the Single (page 0), Multiple (page 1) and ImageConverter
 * (page 2) tabs in several ways: system pickers, shares, the in-app gallery and file manager, and
 * folders. They then check the reducer's processedFiles and resultFiles lists, the adapters, the
 * previews and the dialogs. Each test drives the MainActivity that AppTestSupport launches, and
 * restart swaps in a fresh one. The helpers that answer a started picker (answer, runPicker)
 * consume the newest activity started for a result, so each must run right after the tap or choice
 * that started it.
 */
package org.belvavan.imagesizereducer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.main.ImageItem;
import app.main.ImagePathList;
import me.iwf.photopicker.PhotoPickerActivity;

/** Issue 9: adding images to the tabs, previewing them, removing them. */
public class AddImagesJobsTest extends AppTestSupport {
    /** Starts the app again, as on a device with or without scoped storage, optionally from an intent. */
    private void restart(boolean scoped, Intent intent) {
        // The static flag is set before launch so the new activity is built under it; startApp
        // resets it before every test.
        MainActivity.scopedStorage = scoped;
        launch(intent);
    }

    private File image(String name) throws Exception {
        // Each image is a 64x48 noise JPEG at quality 90 under pics/ in the app's external files
        // folder, so every call with a new name adds a file to the same folder.
        return writeJpeg(new File(activity.getExternalFilesDir(null), "pics/" + name), 64, 48, 90);
    }

    private void tap(int page, int id) {
        // The click is followed by idle so that work the click posts to the main looper has run
        // before the test looks.
        page(page).findViewById(id).performClick();
        idle();
    }

    private static List<String> names(ImagePathList list) {
        List<String> names = new ArrayList<>();
        // Items are cast to ImageItem, so an element of any other type fails the test with a
        // ClassCastException.
        for (Object item : list) names.add(((ImageItem) item).name);
        return names;
    }

    private void waitForPreviewOf(String name) {
        // The null check keeps the condition from throwing before any image is picked; both the
        // path's last segment and a bitmap in the preview must match before the wait ends.
        waitTimed("the preview of " + name, () -> activity.state.currentPath != null
                && activity.state.currentPath.endsWith("/" + name) && preview().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void singlePickIsCopiedInAndPreviewedWithItsSize() throws Exception {
        // A 640x480 size makes the resolution line of the info dialog predictable.
        File picked = writeJpeg(new File(activity.getExternalFilesDir(null), "pics/photo.jpg"), 640, 480, 90);
        Intent started = pickSingle(documentUri(picked));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.getAction());
        waitForPreviewOf("photo.jpg");
        String path = activity.state.currentPath;
        assertTrue(path, path.startsWith(activity.state.settings.getTmpDir()));
        // An equal length shows that the picked JPEG was copied into the temp folder and not
        // re-encoded.
        assertEquals(picked.length(), new File(path).length());
        preview().performClick();
        // KB is integer division, so a 50,000 byte file shows as 48.
        awaitDialog("Resolution: 640x480, KB: " + picked.length() / 1024 + "\n\nPath: " + path);
    }

    @Test
    public void aJpgTheDecoderCannotReadIsHandedToGlideOnTheUiThread() throws Exception {
        File bad = new File(activity.getExternalFilesDir(null), "pics/bad.jpg");
        bad.getParentFile().mkdirs();
        // The file has a .jpg name but only five bytes that do not form a decodable image.
        Files.write(bad.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        activity.handlePickedFile(bad.getPath());
        // The test sees that Glide took over from the tag Glide stores on its target view.
        waitTimed("Glide's request on the preview", () -> preview().getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
    }

    @Test
    public void nonJpgPickIsConvertedToJpgAndAJpgAsItsOwnOutputIsRefused() throws Exception {
        // The .png name makes save write a PNG, so the pick must pass through the jpg converter.
        File png = save(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), new File(activity.getExternalFilesDir(null), "pics/art.png"), 100);
        pickSingle(documentUri(png));
        waitForPreviewOf("art.jpg");
        waitFor("the progress to close", () -> dialogWith("Converting to jpg") == null);
        // The converted file takes the picked name with a .jpg extension in the second temp
        // folder.
        assertEquals(activity.state.settings.getTmpDir2() + "art.jpg", activity.state.currentPath);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reading only the header is enough to check the type and width without decoding the
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.state.currentPath, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(300, bounds.outWidth);
        // handlePickedFile shows a JPG as it is, so only a JPG handed to the converter meets the guard.
        new DispatchTask(1, activity, activity.state.currentPath).run();
        awaitDialog("Input & Output files are same!");
    }

    @Test
    public void listsTakeSeveralPicksAndAFolderAndSkipFileUris() throws Exception {
        Intent started = pickMany(1, documentUri(image("a.jpg")), documentUri(image("b.jpg")), Uri.fromFile(image("c.jpg")));
        assertTrue(started.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        waitFor("two rows", () -> activity.getOptionsAdapter().getCount() == 2);
        assertEquals(List.of("a.jpg", "b.jpg"), names(activity.state.reducer.processedFiles));
        awaitDialog("Total 1 images skipped");

        File folder = image("d.jpg").getParentFile();
        new File(folder, "e.png").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        // The folder now holds a.jpg to d.jpg, an empty e.png, notes.txt and a directory named
        // sub.jpg.
        new File(folder, "sub.jpg").mkdirs();
        tap(2, R.id.btnFilePicker);
        chooseItem("Add folder");
        started = answer(3, new Intent().setData(treeUri(folder)));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.getAction());
        // Five rows means the four JPEGs and the empty e.png are listed, while notes.txt and the
        // sub.jpg directory are not.
        waitFor("five rows", () -> activity.getPathAdapter().getCount() == 5);
        List<String> added = names(activity.state.reducer.resultFiles);
        // The list is sorted because the order of a folder's files is not fixed.
        added.sort(null);
        assertEquals(List.of("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.png"), added);
        // The folder only goes to the ImageConverter list, so the Multiple list keeps its two
        // picks.
        assertEquals(2, activity.state.reducer.processedFiles.size());
    }

    @Test
    public void sharedImagesLandInTheTabTheCallbacksName() throws Exception {
        Uri one = documentUri(image("shared.jpg"));
        restart(true, new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, one));
        waitForPreviewOf("shared.jpg");
        // A single shared image goes to the Single tab and adds nothing to the Multiple list.
        assertEquals(0, activity.state.reducer.processedFiles.size());
        // Under scoped storage a shared direct path is refused.
        restart(true, new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image("direct.jpg"))));
        awaitDialog("Direct file share NOT allowed from Android 10.");

        ArrayList<Uri> uris = new ArrayList<>(List.of(documentUri(image("s1.jpg")), documentUri(image("s2.jpg"))));
        restart(true, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        // The Multiple and the ImageConverter tab each list the share, each adapter its own list.
        waitFor("the shared rows", () -> activity.getOptionsAdapter().getCount() == 2 && activity.getPathAdapter().getCount() == 2);
        assertEquals(List.of("s1.jpg", "s2.jpg"), names(activity.state.reducer.processedFiles));
        assertEquals(List.of("s1.jpg", "s2.jpg"), names(activity.state.reducer.resultFiles));
        for (int i = 0; i < 2; i++) {
            // The adapters must hold the reducer's own lists, so each row equals the matching list
            // entry.
            assertEquals(activity.state.reducer.processedFiles.get(i), activity.getOptionsAdapter().getItem(i));
            assertEquals(activity.state.reducer.resultFiles.get(i), activity.getPathAdapter().getItem(i));
        }
    }

    /** Runs the in-app picker the app started as a user would and hands its result back. */
    private void runPicker(Class<? extends Activity> type, Consumer<Activity> user) {
        // This consumes the newest activity started for a result, which must be the in-app picker
        // the app just opened.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The picker is built from the app's own intent, so it gets the extras the app sent.
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(type, started).setup();
        idle();
        user.accept(picker.get());
        idle();
        // The user's actions must have finished the picker; only then are its result code and data
        // handed back.
        assertTrue(picker.get().isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    private static void clickRow(Activity screen, String text) {
        // Rows match by the end of their text, and a missing row fails with that text.
        assertTrue("No row " + text, clickRow(findList(screen.getWindow().getDecorView()), row -> row.endsWith(text)));
    }

    private static void clickText(Activity screen, String text) {
        // If no visible view contains the text, find returns null and the click throws.
        find(screen.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** A DCIM folder with images and a text file: in the storage the gallery lists, or in the folder the file manager opens. */
    private File dcim(boolean gallery, String... images) throws Exception {
        // The file-manager folder comes from the IN_DIR preference, read with an empty default.
        String parent = gallery ? Environment.getExternalStorageDirectory().getPath() : (String) activity.state.settings.getPref("", "IN_DIR");
        File folder = new File(parent, "DCIM");
        folder.mkdirs();
        for (String name : images) writeJpeg(new File(folder, name), 32, 32, 90);
        // The text file is added to every folder so the pickers' filtering can be checked; with no
        // names given, the folder holds only notes.txt.
        new File(folder, "notes.txt").createNewFile();
        return folder;
    }

    @Test
    public void legacyStorageInAppPickersAddFiles() throws Exception {
        // The permission is granted before restart so the new activity starts with write access.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        restart(false, null);
        dcim(true, "p1.jpg", "p2.jpg");
        File folder = dcim(false, "p3.jpg", "p4.jpg");

        tap(1, R.id.btnSetOptions);
        chooseItem("Inbuilt gallery");
        runPicker(PhotoPickerActivity.class, screen -> {
            clickRow(screen, "/p1.jpg");
            clickRow(screen, "/p2.jpg");
            clickText(screen, "Done");
        });
        waitFor("two gallery rows", () -> activity.getOptionsAdapter().getCount() == 2);
        List<String> picked = names(activity.state.reducer.processedFiles);
        // The gallery's order is not fixed, so the names are sorted before comparing.
        picked.sort(null);
        assertEquals(List.of("p1.jpg", "p2.jpg"), picked);

        tap(2, R.id.btnFilePicker);
        chooseItem("File manager");
        runPicker(FileWork.MyFilePickerActivity.class, screen -> {
            clickRow(screen, "DCIM/");
            // The file manager does not list the text file.
            assertNull(find(screen.getWindow().getDecorView(), "notes.txt"));
            clickRow(screen, "p3.jpg");
            clickText(screen, "OK");
        });
        waitFor("a file manager row", () -> activity.getPathAdapter().getCount() == 1);
        assertEquals(new File(folder, "p3.jpg").getAbsolutePath(), ((ImageItem) activity.state.reducer.resultFiles.get(0)).getFilePath());

        tap(2, R.id.btnFilePicker);
        chooseItem("Add folder");
        runPicker(FileWork.MyFilePickerActivity.class, screen -> {
            clickRow(screen, "DCIM/");
            clickText(screen, "OK");
        });
        waitFor("the folder's rows", () -> activity.getPathAdapter().getCount() == 2);
        // After the folder is added, the list holds two rows, p3 then p4: notes.txt is skipped and
        // p3, already listed, is not added twice.
        assertEquals(List.of("p3.jpg", "p4.jpg"), names(activity.state.reducer.resultFiles));
    }

    @Test
    public void legacySinglePickComesFromTheInAppPickersAndANonImageIsRefused() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        restart(false, null);
        File photo = new File(dcim(true, "p1.jpg"), "p1.jpg");
        File fake = new File(dcim(false), "fake.png");
        Files.write(fake.toPath(), "not an image".getBytes());
        tap(0, R.id.btnStart);
        chooseItem("Inbuilt gallery");
        // A single pick in the gallery finishes the picker without Done.
        runPicker(PhotoPickerActivity.class, screen -> clickRow(screen, "/p1.jpg"));
        waitForPreviewOf("p1.jpg");
        assertEquals(photo.getAbsolutePath(), activity.state.currentPath);

        tap(0, R.id.btnStart);
        chooseItem("File manager");
        runPicker(FileWork.MyFilePickerActivity.class, screen -> {
            clickRow(screen, "DCIM/");
            clickRow(screen, "fake.png");
        });
        waitFor("the refusal", () -> ("Convert to JPG failed. File:" + fake.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        // The refused file leaves the previously shown image in place.
        assertEquals(photo.getAbsolutePath(), activity.state.currentPath);
    }

    @Test
    public void externalGalleryIsAskedThroughThePickIntent() throws Exception {
        tap(1, R.id.btnSetOptions);
        chooseItem("External gallery");
        Intent started = answer(2, clip(documentUri(image("g1.jpg")), documentUri(image("g2.jpg"))));
        // The external gallery is asked with ACTION_PICK on the MediaStore images URI, and its
        // answer comes back as a clip on request code 2.
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.getData());
        waitFor("the gallery rows", () -> activity.getOptionsAdapter().getCount() == 2);
        assertEquals(List.of("g1.jpg", "g2.jpg"), names(activity.state.reducer.processedFiles));
    }

    private void longPress(int page, int listId, int position) {
        ListView list = page(page).findViewById(listId);
        // The listener is called directly with a null view and the position as its id, so no real
        // touch or layout is needed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    @Test
    public void longPressRemovesOneOrAll() throws Exception {
        pickMany(1, documentUri(image("r1.jpg")), documentUri(image("r2.jpg")), documentUri(image("r3.jpg")));
        waitFor("three rows", () -> activity.getOptionsAdapter().getCount() == 3);
        pickMany(2, documentUri(image("x1.jpg")), documentUri(image("x2.jpg")));
        waitFor("two rows", () -> activity.getPathAdapter().getCount() == 2);

        longPress(1, R.id.listItems, 1);
        chooseItem("Remove");
        // Removing row 1 of r1, r2 and r3 takes out r2 only.
        assertEquals(List.of("r1.jpg", "r3.jpg"), names(activity.state.reducer.processedFiles));
        assertEquals(2, activity.getOptionsAdapter().getCount());
        longPress(2, R.id.listPaths, 0);
        chooseItem("Remove");
        assertEquals(List.of("x2.jpg"), names(activity.state.reducer.resultFiles));
        assertEquals(1, activity.getPathAdapter().getCount());
        longPress(1, R.id.listItems, 0);
        chooseItem("Remove all");
        assertEquals(0, activity.state.reducer.processedFiles.size());
        assertEquals(0, activity.getOptionsAdapter().getCount());
        // Remove all clears only the Multiple list, and the ImageConverter list keeps x2.
        assertEquals(1, activity.state.reducer.resultFiles.size());
    }

    @Test
    public void legacyPermissionDeniedAlertsAndGrantedRunsThePendingPick() throws Exception {
        restart(false, null);
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        clickButton("Permission for WRITE_EXTERNAL_STORAGE is required", "Permission required");
        // The permission dialog's button asks for write access with request code 11.
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The value -1 is the platform's denied result.
        activity.onRequestPermissionsResult(11, write, new int[]{-1});
        idle();
        awaitDialog("WRITE_EXTERNAL_STORAGE Permission denied!");
        assertFalse(activity.state.hasWriteAccess);

        tap(0, R.id.btnStart);
        // Without write access, Start shows no picker list and asks for the permission again.
        assertNull(dialogWith("Inbuilt gallery"));
        clickButton("Permission for WRITE_EXTERNAL_STORAGE is required", "Permission required");
        shadowOf(activity.getApplication()).grantPermissions(write);
        // The value 0 is the platform's granted result; the choice that was waiting for it opens
        // once the permission is granted.
        activity.onRequestPermissionsResult(11, write, new int[]{0});
        idle();
        assertEquals("Write permission granted.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.state.hasWriteAccess);
        chooseItem("Inbuilt gallery");
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
