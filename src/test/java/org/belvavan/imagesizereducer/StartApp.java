/*
 * Dumps the screen of the activity inherited from AppTestSupport: prints the visible, non-empty
 * texts of its window, then those of each dialog still showing, and saves the window as a PNG.
 */
package org.belvavan.imagesizereducer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The README's start command: runs MainActivity in Robolectric, prints its texts, writes target/screen.png. */
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        View screen = activity.getWindow().getDecorView();
        print(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown dialogs can include ones dismissed since, hence the isShowing check.
            if (dialog.isShowing()) print(dialog.getWindow().getDecorView());
        }
        // Only the activity window is drawn, so dialogs do not appear in the image.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void print(View view) {
        // An invisible or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
