/*
 * Handles the save button of the crop KB dialog. It validates the typed target size. If the size
 * is valid, it passes the crop view, the stored path, the first two stored sizes and the target to
 * ImageReducer.cropImage.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.belvavan.imagesizereducer.ImageReducer;
import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.helpers.ImageUtils;
import app.log.Log;
import memory.AppState;

final class KbSaveClickListener implements View.OnClickListener {
    /**
     * Index 0 holds the crop view. When it is null, a click does nothing at all.
     */
    final Object[] cropHolder;
    final View dialogView;
    final String filePath;
    final ImageActionsPage handler;
    final int[] sizes;

    KbSaveClickListener(ImageActionsPage argHandler, Object[] argCropHolder, View argView, String path, int[] size) {
        handler = argHandler;
        cropHolder = argCropHolder;
        dialogView = argView;
        filePath = path;
        sizes = size;
    }

    @Override
    public final void onClick(View view) {
        try {
            CropImageView cropView = (CropImageView) cropHolder[0];
            if (cropView != null) {
                EditText kbInput = (EditText) dialogView.findViewById(R.id.kb_edittext);
                String input = kbInput.getText().toString();
                if (input.length() == 0) {
                    ImageUtils.showStatusMessage("Invalid image size!", handler.activity, true);
                } else {
                    // An unparsable entry leaves 0. So "abc" and "-3" both end in the "Invalid KB"
                    // message.
                    int targetSize = 0;
                    try {
                        targetSize = Integer.parseInt(input);
                    } catch (NumberFormatException err) {
                        Log.logException(err);
                    }
                    if (targetSize < 1) {
                        ImageUtils.showStatusMessage("Invalid KB", handler.activity, true);
                    } else {
                        Log.logMessage("ImageTaskHandler.crop_bitmap_and_save: " + filePath + ", KB: " + targetSize);
                        MainActivity act = handler.activity;
                        AppState appState = handler.appState;
                        String path = filePath;
                        int[] dims = sizes;
                        // The first two entries of the sizes array are passed as the two dimension
                        // arguments.
                        ImageReducer.cropImage(act, appState, cropView, path, dims[0], dims[1], true, targetSize);
                    }
                }
            }
        } catch (Exception cropErr) {
            Log.logException(cropErr);
        }
    }
}
