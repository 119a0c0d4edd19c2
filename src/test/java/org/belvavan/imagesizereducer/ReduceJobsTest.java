/*
 * Runs the size reduction, resize, metadata strip and square jobs on generated JPEGs, then checks
 * the outputs' pixel sizes, names, EXIF and the app's messages. Before each test, free memory is
 * set through the shadowed ActivityManager; one test drops it to zero to send reduction down its
 * other path. Two test content providers are used. One captures what the app writes to the media
 * store. The other holds a picked file's read open until released, so saving, sharing and stopping
 * a batch can be checked.
 */
package org.belvavan.imagesizereducer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.exifinterface.media.ExifInterface;

import org.belvavan.activities.ImageViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReduceJobsTest extends AppTestSupport {
    /** A device with memory to spare: the reducers work on bitmaps in the heap. */
    @Before
    public void freeMemory() {
        // 512L << 20 is 512 MiB, that is 536,870,912 bytes.
        setFreeMemory(512L << 20);
    }

    private void setFreeMemory(long bytes) {
        // Only availMem is set; the other MemoryInfo fields keep their defaults.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private File input(String name, int width, int height, int quality) throws Exception {
        // Inputs go in an "in" folder under the app's external files dir, which is also the folder
        // SlowSource serves files from.
        return writeJpeg(new File(activity.getExternalFilesDir(null), "in/" + name), width, height, quality);
    }

    /** Waits for the single-file result dialog and returns the one file with the tag. */
    private File awaitResult(String tag) {
        // The result dialog is recognised by its share button.
        waitFor("the result dialog", () -> shownWith(R.id.btnShare) != null);
        return output(tag);
    }

    private void closeResult(File result) {
        // The result dialog is dismissed and the looper idled before the file is deleted, so the
        // next job's result dialog is not mistaken for this one.
        shownWith(R.id.btnShare).dismiss();
        idle();
        assertTrue(result.delete());
    }

    private void squareWide() throws Exception {
        singleTab(input("wide.jpg", 600, 300, 90), "Make Square, auto fit for DP (WhatsApp etc)");
    }

    private static String problems() {
        return inDialog("Some problem while converting", "Some problem while converting").getText().toString();
    }

    private static String size(File image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image bounds, so the size comes back without decoding
        // pixels. A file that cannot be read gives -1x-1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }

    private static String make(File image) throws Exception {
        // Returns null when the file has no Make tag, which the tests take as the EXIF having been
        // dropped.
        return new ExifInterface(image.getPath()).getAttribute(ExifInterface.TAG_MAKE);
    }

    private static File withMake(File image) throws Exception {
        ExifInterface exif = new ExifInterface(image.getPath());
        // Writes a Make tag in place, marking the file so the tests can see whether its EXIF
        // survives a job.
        exif.setAttribute(ExifInterface.TAG_MAKE, "H10 camera");
        exif.saveAttributes();
        return image;
    }

    @Test
    public void customKbReducesToTheTargetAndRefusesWhatTheCodeRefuses() throws Exception {
        File photo = input("photo.jpg", 640, 640, 92);
        // The 640x640 input at quality 92 is expected near 210 KB, within 20, so a 60 KB target is
        // a real reduction.
        assertEquals(210, photo.length() / 1024, 20);
        singleTab(photo, "Custom KB");
        type(awaitDialog("Size in KB"), R.id.kb_size_edittext, "60");
        clickButton("Size in KB", "OK");
        File out = awaitResult("_CS-");
        // Output name: the source name, the _CS- tag, three or four digits and .jpg.
        assertTrue(out.getName(), out.getName().matches("photo_CS-\\d{3,4}\\.jpg"));
        // The output size in whole KB must be within 4 of 60.
        assertEquals(60, out.length() / 1024, 4);
        closeResult(out);

        // An empty entry starts nothing; one that is no number is refused.
        singleMenu("Custom KB");
        // OK is pressed with the field empty.
        clickButton("Size in KB", "OK");
        // The job's progress dialog is recognised by its cancel button; its absence means no job
        // started.
        assertNull(shownWith(R.id.btnDialogCancel));
        singleMenu("Custom KB");
        type(awaitDialog("Size in KB"), R.id.kb_size_edittext, "abc");
        clickButton("Size in KB", "OK");
        clickButton("Invalid value", "OK");
        assertNull(shownWith(R.id.btnDialogCancel));
        // Neither refused entry wrote a _CS- file.
        assertEquals(0, outDir().listFiles((d, name) -> name.contains("_CS-")).length);

        // An input under 5 KB and one in the output folder are refused and listed.
        File tiny = input("tiny.jpg", 40, 40, 50);
        File own = writeJpeg(new File(outDir(), "own.jpg"), 300, 300, 90);
        addFiles(1, tiny, own);
        multipleMenu("Custom KB");
        type(awaitDialog("Size in KB"), R.id.kb_size_edittext, "60");
        clickButton("Size in KB", "OK");
        String message = problems();
        // Both refusals come back in one problem dialog, and each names its file.
        assertTrue(message, message.contains("SIZE cannot be reduced, NOT A JPG, size < 1KB or very high size.\ntiny.jpg"));
        assertTrue(message, message.contains("SERIOUS WARNING: Input location = Output location. Ignored this file : own.jpg"));
    }

    @Test
    public void percentAndListSizesReduceInTheHeapOrWithJpegoptim() throws Exception {
        File photo = withMake(input("photo.jpg", 640, 640, 92));
        // The input size in whole KB before the job, the base for both expected outputs.
        long kb = photo.length() / 1024;
        singleTab(photo, "Reduce to % of original");
        chooseItem("50%");
        File out = awaitResult("_SP-");
        assertTrue(out.getName(), out.getName().matches("photo_SP-\\d{3,4}\\.jpg"));
        // 50% means half the KB, within 5 KB.
        assertEquals(kb / 2, out.length() / 1024, 5);
        assertNull("re-encoded in the heap", make(out));
        closeResult(out);

        // Too little free memory for the bitmap: jpegoptim reduces it, keeping the EXIF.
        setFreeMemory(0);
        // Builds the label of the list item to pick, the input's 40% in KB. length / 100 is
        // integer division, and the quotient is truncated after dividing by 1024. For example,
        // 215,000 bytes gives 2,150 x 40 = 86,000, and 86,000 / 1024 = 83.98, so the label is
        // "83KB".
        String item = (int) ((photo.length() / 100 * 40) / 1024f) + "KB";
        singleTab(photo, "Reduce to KB/MB");
        chooseItem(item);
        out = awaitResult("_SP-");
        // Expected output: 40% of the input within 8 KB, with the Make tag kept.
        assertEquals(kb * 40 / 100, out.length() / 1024, 8);
        assertEquals("H10 camera", make(out));
    }

    @Test
    public void resizeByPercentOrToWidthAndHeight() throws Exception {
        File photo = input("photo.jpg", 600, 400, 90);
        singleTab(photo, "Resize (change resolution)");
        Dialog dialog = awaitDialog("Percent of original");
        // Each triple is a width, a height and the toast they must raise: a negative width, then a
        // height that is not a number.
        for (String[] bad : new String[][]{{"-5", "100", "Invalid WIDTH"}, {"300", "x", "Invalid HEIGHT"}}) {
            type(dialog, R.id.width_edittext, bad[0]);
            type(dialog, R.id.height_edittext, bad[1]);
            dialog.findViewById(R.id.cropBtn).performClick();
            idle();
            assertEquals(bad[2], ShadowToast.getTextOfLatestToast());
        }

        // The width field still holds 300 from the last bad pair, so only the height is set. With
        // the aspect ratio kept, 600x400 scaled to height 100 is expected as 150x100.
        type(dialog, R.id.height_edittext, "100");
        dialog.findViewById(R.id.cropBtn).performClick();
        File out = awaitResult("_RESIZE-");
        assertTrue(out.getName(), out.getName().matches("photo_RESIZE-\\d{3,4}\\.jpg"));
        assertEquals("150x100", size(out));
        closeResult(out);

        // Ticking this box is expected to give exactly the 300x100 entered.
        dialog.findViewById(R.id.chkSmallerImage).performClick();
        dialog.findViewById(R.id.cropBtn).performClick();
        out = awaitResult("_RESIZE-");
        assertEquals("300x100", size(out));
        closeResult(out);

        // Ticking this box is expected to use the percent field instead: 50% of 600x400 is
        // 300x200.
        dialog.findViewById(R.id.chkSomething).performClick();
        type(dialog, R.id.percent_input, "50");
        dialog.findViewById(R.id.cropBtn).performClick();
        assertEquals("300x200", size(awaitResult("_RESIZE-")));
    }

    @Test
    public void stripRemovesOnlyTheTickedMetadataOfJpgs() throws Exception {
        File photo = withMake(input("photo.jpg", 300, 300, 90));
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        byte[] comment = "H10 comment".getBytes("US-ASCII");
        // Rewrites the file with a JPEG comment segment right after the two-byte start-of-image
        // marker. The segment is 0xFF 0xFE, then a two-byte length that counts itself, 11 + 2 =
        // 13. The high length byte is fixed at 0, so the comment must stay under 254 bytes.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg, 0, 2);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, 0, (byte) (comment.length + 2)});
            out.write(comment);
            out.write(jpeg, 2, jpeg.length - 2);
        }
        // A PNG in the same folder, to be refused as not a JPG.
        File png = save(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), new File(photo.getParent(), "pic.png"), 100);
        addFiles(1, photo, png);
        multipleMenu("Strip EXIF etc from JPG.");
        // Only the Exif item is ticked, so the Make tag must go while the comment segment
        // survives.
        chooseItem("Exif");
        clickButton("Select what to remove", "OK");
        String message = problems();
        assertTrue(message, message.contains("NOT A JPG: \n" + png.getPath()));
        // The problem report is checked first; the output is looked for only after the job ends.
        awaitJobEnd();
        File out = output("_STRIP-");
        assertTrue(out.getName(), out.getName().matches("photo_STRIP-\\d{3,4}\\.jpg"));
        assertNull(make(out));
        assertTrue("the comment stays", new String(Files.readAllBytes(out.toPath()), "ISO-8859-1").contains("H10 comment"));

        multipleMenu("Strip EXIF etc from JPG.");
        // OK is pressed without ticking anything.
        clickButton("Select what to remove", "OK");
        assertNotNull(awaitDialog("Selected nothing!"));
        assertNull(shownWith(R.id.btnDialogCancel));
    }

    @Test
    public void makeSquareGivesA500x500Picture() throws Exception {
        squareWide();
        File out = awaitResult("_DP-");
        assertTrue(out.getName(), out.getName().matches("wide_DP-\\d{3,4}\\.jpg"));
        // The 600x300 input comes out as a 500x500 square.
        assertEquals("500x500", size(out));
    }

    /** The media store: inserted rows get a file each. */
    public static class Gallery extends AppTestSupport.Provider {
        /**
         * Static so the test can read what the provider instance received. values holds the last
         * inserted row, with later updates merged in.
         */
        static ContentValues values;
        static File file;

        @Override public Uri insert(Uri uri, ContentValues row) {
            // A copy of the row is kept, and the returned uri ends in the fixed id 1.
            values = new ContentValues(row);
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public int update(Uri uri, ContentValues row, String where, String[] args) {
            // Merges into the inserted row, so an insert must come first. This is how IS_PENDING =
            // 0 reaches values.
            values.putAll(row);
            return 1;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri opens the same file, which the test sets before registering the provider.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void resultDialogSharesViewsAndIsSavedToTheGallery() throws Exception {
        // Set before the app writes to the media store, since openFile opens this file.
        Gallery.file = new File(activity.getCacheDir(), "gallery.jpg");
        // Registered under the media store authority, so the app's gallery copy goes through
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowActivity screen = shadowOf(activity);

        squareWide();
        File out = awaitResult("_DP-");
        byte[] image = Files.readAllBytes(out.toPath());
        Bundle saved = new Bundle();
        // The result dialog's path and report are expected in the saved instance state under these
        // keys.
        controller.saveInstanceState(saved);
        assertEquals(out.getPath(), saved.getString("newimage_dialog_path"));
        String report = saved.getString("newimage_dialog_info");
        // The report has the form "Original image size: 80KB & new image size: 40KB. Total
        // reduction: 50.0%", and the percentage may be negative.
        assertTrue(report, report.matches("Original image size: \\d+KB & new image size: \\d+KB. Total reduction: -?[0-9.]+%"));

        assertEquals("Pictures/ImageSizeReducer", Gallery.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(out.getName(), Gallery.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // After the update, IS_PENDING is 0, and the gallery file must hold the same bytes as the
        // output.
        assertEquals(0, (int) Gallery.values.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertArrayEquals(image, Files.readAllBytes(Gallery.file.toPath()));

        Dialog result = shownWith(R.id.btnShare);
        result.findViewById(R.id.btnShare).performClick();
        // The started activity is a chooser, and the share intent itself is in its EXTRA_INTENT.
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's file provider, and reading that uri must give the
        // output's bytes.
        assertEquals("org.belvavan.imagesizereducer.fileprovider", uri.getAuthority());
        try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(image, shared.readAllBytes());
        }
        result.findViewById(R.id.btnViewFile).performClick();
        Intent view = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent uses the same content uri as the share intent.
        assertEquals(uri, view.getData());
    }

    @Test
    public void newImageSettingOpensTheViewerWhoseDeleteRemovesTheFile() throws Exception {
        // With this setting on, the result is expected in the viewer screen, which is started for
        // result with request code 100.
        toggleSetting("Show new image in its own screen");
        squareWide();
        waitFor("the viewer", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(ImageViewActivity.class.getName(), started.intent.getComponent().getClassName());
        File out = new File(started.intent.getStringExtra("IMAGE_PATH"));
        assertEquals(output("_DP-"), out);
        // The viewer gets the output path and the report as extras.
        assertTrue(started.intent.getStringExtra("IMAGE_INFO").startsWith("Original image size: "));

        // Under legacy storage the viewer also offers to delete the file.
        MainActivity.scopedStorage = false;
        // The viewer is built from the same intent the app started.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, started.intent).setup().get();
        viewer.findViewById(R.id.btnShowSaveDialog).performClick();
        clickButton("Delete the converted image file?", "Yes");
        assertFalse(out.exists());
    }

    /** A picked image source whose first read waits until the test lets it go. */
    public static class SlowSource extends AppTestSupport.Provider {
        static File dir;
        /**
         * reading is counted down when a read starts, and the test counts release down to let
         * reads continue. Once release is at zero, later reads pass at once.
         */
        static CountDownLatch reading, release;

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // One row: the display name is the uri's last segment, and the size is the length of
            // the file of that name in dir.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), new File(dir, uri.getLastPathSegment()).length()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Signals before blocking, so the test knows the job is inside a read.
            reading.countDown();
            try {
                release.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt during the wait is rethrown unchecked, since openFile may throw
                // only FileNotFoundException.
                throw new RuntimeException(e);
            }
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void stopEndsTheBatchBeforeTheNextFile() throws Exception {
        // The same folder input() writes to.
        SlowSource.dir = new File(activity.getExternalFilesDir(null), "in");
        SlowSource.reading = new CountDownLatch(1);
        SlowSource.release = new CountDownLatch(1);
        Robolectric.setupContentProvider(SlowSource.class, "h10.source");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            input(name, 300, 300, 90);
            // Content uris under the test authority, so each picked file is read through
            // SlowSource.
            uris.add(Uri.parse("content://h10.source/" + name));
        }
        MainActivity.addImages(activity, uris, 1);
        // Waits until all three picks are in the list.
        waitFor("the list", () -> activity.state.reducer.processedFiles.size() == 3);
        multipleMenu("convert to % of original");
        chooseItem("50%");
        // The job is now held inside the read of a.jpg.
        waitFor("the first file to be read", () -> SlowSource.reading.getCount() == 0);

        // Cancel on the progress dialog, then the stop is confirmed.
        shownWith(R.id.btnDialogCancel).findViewById(R.id.btnDialogCancel).performClick();
        clickButton("Stop task?", "Yes");
        // The progress dialog stays open and says the batch will stop.
        assertNotNull(find(shownWith(R.id.btnDialogCancel).getWindow().getDecorView(), "Batch operation will stop."));
        // Releasing the read lets a.jpg finish. The stop then takes effect before b.jpg is read,
        // so a's file is the only _SP- output.
        SlowSource.release.countDown();
        awaitJobEnd();
        assertTrue(output("_SP-").getName().startsWith("a_SP-"));
    }
}
