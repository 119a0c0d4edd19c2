/*
 * Builds a resize command from the dialog, either a percentage or a width by height with an
 * optional forced exact size. It then starts batch job type 5 with the "_RESIZE-" suffix. The
 * percent checkbox decides which fields are read. Each invalid entry shows a status message and
 * returns before any job starts.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.ImagePathList;

final class ResizeApplyListener implements View.OnClickListener {
    final CheckBox percentBox;
    final CheckBox sizeBox;
    final ImagePathList paths;
    final ImageActionsPage handler;
    final View dialogView;

    ResizeApplyListener(ImageActionsPage argHandler, CheckBox argPercentBox, View argView, CheckBox argSizeBox, ImagePathList argPaths) {
        handler = argHandler;
        percentBox = argPercentBox;
        dialogView = argView;
        sizeBox = argSizeBox;
        paths = argPaths;
    }

    @Override
    public final void onClick(View view) {
        try {
            String command;
            // Percent mode takes digits only. For example, "50" gives "-resize 50%".
            if (percentBox.isChecked()) {
                EditText percentInput = (EditText) dialogView.findViewById(R.id.percent_input);
                String percentText = percentInput.getText().toString();
                // isDigitsOnly rejects signs and decimal points, so "-5" and "5.5" are refused.
                if (percentText.length() == 0 || !TextUtils.isDigitsOnly(percentText)) {
                    ImageUtils.showStatusMessage("Invalid PERCENT", handler.activity, true);
                    return;
                }
                command = "-resize " + percentText + "%";
            } else {
                // The size checkbox asks for the exact size, which is marked by a trailing "!".
                boolean forced = sizeBox.isChecked();
                EditText widthInput = (EditText) dialogView.findViewById(R.id.width_edittext);
                EditText heightInput = (EditText) dialogView.findViewById(R.id.height_edittext);
                String widthText = widthInput.getText().toString();
                String heightText = heightInput.getText().toString();
                if (widthText.length() == 0 || heightText.length() == 0) {
                    ImageUtils.showStatusMessage("Invalid WIDTH or HEIGHT", handler.activity, true);
                    return;
                }
                // Starting at -1 sends an unparsable entry, such as "abc", to the negative-value
                // messages below.
                int width = -1;
                int height = -1;
                try {
                    width = Integer.parseInt(widthText);
                } catch (NumberFormatException err) {
                    Log.logException(err);
                }
                try {
                    height = Integer.parseInt(heightText);
                } catch (NumberFormatException err) {
                    Log.logException(err);
                }
                if (width < 0) {
                    ImageUtils.showStatusMessage("Invalid WIDTH", handler.activity, true);
                    return;
                }
                if (height < 0) {
                    ImageUtils.showStatusMessage("Invalid HEIGHT", handler.activity, true);
                    return;
                }
                // a zero dimension is left out and disables forcing the exact size
                if (width == 0) {
                    widthText = "";
                    forced = false;
                }
                if (height == 0) {
                    heightText = "";
                    forced = false;
                }
                // Runs after the zero checks, so both texts are already cleared here; only the
                // message and the return take effect.
                if (width == 0 && height == 0) {
                    ImageUtils.showStatusMessage("Invalid WIDTH & HEIGHT", handler.activity, true);
                    return;
                }
                // For example, 800 and 600 with forcing give "-resize 800x600!". 800 and 0 give
                // "-resize 800x" without the mark.
                command = "-resize " + widthText + "x" + heightText;
                if (forced) {
                    command += "!";
                }
            }
            ImageActionsPage page = handler;
            MainActivity act = page.activity;
            // The task type is stored on the activity and also passed to the job.
            act.taskType = 5;
            page.startBatchJob(paths, act.taskType, command, "_RESIZE-");
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
