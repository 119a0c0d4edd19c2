/*
 * Drives the crop, crop-plus-size, format conversion, join and command jobs through the app's own
 * dialogs and buttons, then decodes the files they write to check them. Test images are drawn into
 * bitmaps and saved as JPEGs, so each expected colour, size or file signature can be traced back
 * to the drawing. Between steps each test waits on the app with the shared helpers. A checked
 * output is deleted before the next run, so the next lookup by the same name prefix finds only the
 * new file.
 */
package org.belvavan.imagesizereducer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CropConvertJoinJobsTest extends AppTestSupport {
    /**
     * Colours in drawing order: index i fills column i % 2 and row i / 2 of a 2x2 grid.
     */
    private static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** A JPEG in four colour quadrants: red top left, green top right, blue bottom left, yellow bottom right. */
    private static File writeQuadrants(File file, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUADRANTS[i]);
            // Worked case for w = h = 1024: i = 1 gives column 1 and row 0, so green fills x
            // 512..1024 and y 0..512; i = 3 gives x and y 512..1024 for yellow. The row index i /
            // 2 is integer division before the float arithmetic, so the rows are exact halves.
            canvas.drawRect(i % 2 * w / 2f, i / 2 * h / 2f, (i % 2 + 1) * w / 2f, (i / 2 + 1) * h / 2f, paint);
        }
        // Saved at quality 100 so the block colours stay close to the drawn ones after lossy
        // compression.
        return save(bitmap, file, 100);
    }

    /**
     * Passes when each RGB channel of the pixel is within 39 of the expected colour, which leaves
     * room for JPEG loss; alpha is not compared. The failure message shows the actual pixel in
     * hex.
     */
    private static void assertColor(int expected, Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        assertTrue("pixel " + x + "," + y + " is " + Integer.toHexString(c),
                Math.abs(Color.red(c) - Color.red(expected)) < 40 && Math.abs(Color.green(c) - Color.green(expected)) < 40
                        && Math.abs(Color.blue(c) - Color.blue(expected)) < 40);
    }

    /** Waits for the crop dialog's view to get its image, gives it a size and drags a rect on it. */
    private static Dialog dragCrop(int viewId, int side, float x1, float y1, float x2, float y2) {
        // The dialog is found by the id of the view it contains, so viewId also tells this crop
        // dialog apart from other open dialogs.
        waitFor("the crop dialog", () -> shownWith(viewId) != null);
        Dialog dialog = shownWith(viewId);
        CropImageView view = dialog.findViewById(viewId);
        waitFor("the image in the crop view", () -> view.a() != null);
        // The view is measured and laid out by hand as a side x side square at the origin, so the
        // touch coordinates below land on a known area of the shown image.
        view.measure(View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, side, side);
        // One gesture: down at (x1, y1), a move to the midpoint, then up at (x2, y2). All three
        // share the down time t and are 10 ms apart, forming a dragged crop rectangle.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        return dialog;
    }

    @Test
    public void cropWritesTheDraggedRegionOfTheOriginalAndLoadsIt() throws Exception {
        // 1024x1024 is shown at half size (512x512); the drag covers the middle of the shown image.
        File source = writeQuadrants(new File(activity.getExternalFilesDir(null), "quad.jpg"), 1024, 1024);
        singleTab(source, "Crop");
        Dialog dialog = dragCrop(R.id.CropImageView, 512, 128, 128, 384, 384);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Load is chosen so the crop becomes the current image for the second round further down.
        clickButton("Just save cropped image or load for more work?", "Load");
        File crop = output("quad_crop_");
        Bitmap out = BitmapFactory.decodeFile(crop.getPath());
        assertEquals(512, out.getWidth());
        assertEquals(512, out.getHeight());
        // In the 512-pixel view, the drag from 128 to 384 covers 256..768 of the original. That is
        // a 512x512 crop centred on the original's centre at 512, so each output quarter keeps one
        // source colour. For example, output (128, 128) is original (384, 384), which is red.
        assertColor(Color.RED, out, 128, 128);
        assertColor(Color.GREEN, out, 384, 128);
        assertColor(Color.BLUE, out, 128, 384);
        assertColor(Color.YELLOW, out, 384, 384);
        waitFor("the crop loaded as the Single image", () -> crop.getPath().equals(activity.state.currentPath));
        // More work on the loaded crop: crop its top left quarter again and save that one.
        singleMenu("Crop");
        // The loaded crop is 512x512 and the view is 512, so this drag selects the crop's top left
        // 256x256. That area lies wholly in the red quarter, original 256..512.
        dialog = dragCrop(R.id.CropImageView, 512, 0, 0, 256, 256);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        clickButton("Just save cropped image or load for more work?", "Save");
        waitFor("the saved message", () -> "Copied to Pictures/ImageSizeReducer".equals(ShadowToast.getTextOfLatestToast()));
        // The second crop's name is built from the first crop's digits only. For example, a first
        // crop named quad_crop_1234.jpg gives the prefix quad_crop_1234_crop_.
        out = BitmapFactory.decodeFile(output("quad_crop_" + crop.getName().replaceAll("\\D", "") + "_crop_").getPath());
        assertEquals(256, out.getWidth());
        // Pixel (250, 250) is six pixels from where the original's red quarter ends, so a crop
        // taken further right or down would show another colour there.
        assertColor(Color.RED, out, 250, 250);
    }

    @Test
    public void cropPlusKbReducesTheDraggedRegionToTheKbAskedAndReportsIt() throws Exception {
        File source = writeJpeg(new File(activity.getExternalFilesDir(null), "noise.jpg"), 1024, 1024, 95);
        singleTab(source, "Crop + KB");
        Dialog dialog = dragCrop(R.id.CropImageView2, 512, 128, 128, 384, 384);
        EditText kb = dialog.findViewById(R.id.kb_edittext);
        // Each pair is an entry and the toast it must raise. The toast is reset after each one, so
        // the wait for the next message cannot pass on the previous message.
        for (String[] bad : new String[][]{{"", "Invalid image size!"}, {"0", "Invalid KB"}, {"abc", "Invalid KB"}}) {
            kb.setText(bad[0]);
            dialog.findViewById(R.id.btnOK).performClick();
            waitFor(bad[1], () -> bad[1].equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        kb.setText("60");
        dialog.findViewById(R.id.btnOK).performClick();
        TextView report = inDialog("Resolution: 512x512", "Resolution: 512x512");
        // Pulls the number after "KB: " out of the report text; for example, a report with "KB:
        // 58" gives 58. The job may miss the 60 KB asked for by up to 6 KB, a tenth.
        int reportedKb = Integer.parseInt(report.getText().toString().replaceAll(".*KB: (\\d+).*", "$1"));
        assertTrue("reported " + reportedKb + " KB", Math.abs(reportedKb - 60) <= 6);
    }

    private static String magic(File file) throws Exception {
        byte[] head = new byte[12];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(head);
        }
        return new String(head, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void convertWritesEachListedImageInTheChosenFormatAndReportsOneItCannotConvert() throws Exception {
        addFiles(2, writeJpeg(new File(activity.getExternalFilesDir(null), "pic.jpg"), 64, 48, 90));
        View page = activity.actionsPage.getListPageView();
        Button toFmt = page.findViewById(R.id.btnToFmt);
        // Each pair is a menu item and the leading bytes its output must start with. CUSTOM writes
        // a file named with the extension typed into its prompt.
        String[][] formats = {{"JPG", "\u00ff\u00d8\u00ff"}, {"PNG", "\u0089PNG"}, {"WEBP", "RIFF"}, {"BMP", "BM"}, {"GIF", "GIF8"},
                {"TIFF", "II*"}, {"CUSTOM", "P6"}};
        // Every pass reuses the same listed image: it sets the To button's format, then runs one
        // conversion.
        for (String[] format : formats) {
            toFmt.performClick();
            idle();
            chooseItem(format[0]);
            String ext = format[0].toLowerCase();
            if (format[0].equals("CUSTOM")) {
                ext = "ppm";
                type(awaitDialog("Enter extension"), R.id.percent_edittext, ext);
                clickButton("Enter extension", "OK");
            }
            // The button label shows the chosen extension, which confirms the choice before the
            // job runs.
            assertEquals("To: " + ext, toFmt.getText().toString());
            page.findViewById(R.id.btnFormat).performClick();
            awaitJobEnd();
            File out = output("pic_CONV-");
            // Name pattern: the source name, the CONV- tag, digits and the chosen extension.
            assertTrue(out.getName(), out.getName().matches("pic_CONV-\\d+\\." + ext));
            assertTrue(ext + ": " + magic(out), magic(out).startsWith(format[1]));
            // BitmapFactory does not decode TIFF or PPM, so only the other formats have their
            // 64-pixel width checked.
            if (!ext.equals("tiff") && !ext.equals("ppm")) {
                assertEquals(ext, 64, BitmapFactory.decodeFile(out.getPath()).getWidth());
            }
            // Deleting the file keeps the next pass's pic_CONV- lookup to the file that pass
            // writes.
            assertTrue(out.delete());
        }
        // A text file with a .jpg name, so the job has to fail on the content and not on the
        // extension.
        File bad = new File(activity.getExternalFilesDir(null), "bad.jpg");
        Files.write(bad.toPath(), "not an image".getBytes());
        addFiles(2, bad);
        page.findViewById(R.id.btnFormat).performClick();
        awaitJobEnd();
        // The job still ends, and its report names the failing file by its full path.
        awaitDialog("May be invalid, Unsupported format or huge size: " + bad.getPath());
    }

    /** Lists two images (60x40 and 50x30) on the Multiple tab and opens its operations menu on the row. */
    private void multipleTabOperation(String row) throws Exception {
        File dir = activity.getExternalFilesDir(null);
        addFiles(1, writeJpeg(new File(dir, "a.jpg"), 60, 40, 90), writeJpeg(new File(dir, "b.jpg"), 50, 30, 90));
        multipleMenu(row);
    }

    /** Waits for the job's report of its ISR_ file and checks the file's size in pixels. */
    private void assertJoined(int width, int height) {
        // The dialog text carries the joined size, so the wait also checks the size before the
        // file is decoded.
        awaitDialog("Resolution: " + width + "x" + height);
        File out = output("ISR_");
        assertTrue(out.getName(), out.getName().matches("ISR_\\d+\\.jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(out.getPath());
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        // Deleted so a later join's lookup by the ISR_ prefix finds only that join's file.
        assertTrue(out.delete());
    }

    @Test
    public void joinStacksTheListedImagesVerticallyOrHorizontally() throws Exception {
        // Vertical join: the widest image is 60 and the heights add up, 40 + 30 = 70.
        multipleTabOperation("Join all vertically (High RAM devices only)");
        assertJoined(60, 70);
        // Horizontal join: the widths add up, 60 + 50 = 110, and the tallest image is 40.
        multipleMenu("Join all horizontally (High RAM devices only)");
        assertJoined(110, 40);
    }

    @Test
    public void commandRunsTheTypedImageMagickArgumentsAndIgnoresAnEmptyOne() throws Exception {
        String prompt = "Enter imagemagick (6.9.3) command without convert.";
        multipleTabOperation("Command (Advanced users only, Experimental!)");
        // OK is pressed with the entry left empty.
        clickButton(prompt, "OK");
        // Nothing ran: there is no progress dialog, recognised by its pdbProgress view, and no
        // ISR_ file.
        assertTrue("no job started", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.pdbProgress) != null));
        assertEquals(0, outDir().list((d, name) -> name.startsWith("ISR_")).length);
        multipleMenu("Command (Advanced users only, Experimental!)");
        // The expected 30x50 output is the 50x30 b.jpg turned by 90 degrees; a.jpg would give
        // 40x60.
        type(awaitDialog(prompt), R.id.percent_edittext, "i2 -rotate 90 o1");
        clickButton(prompt, "OK");
        assertJoined(30, 50);
    }
}
