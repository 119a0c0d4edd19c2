/*
 * Reads the percent field when OK is pressed and sends its text to the owner's callback.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.belvavan.imagesizereducer.R;

final class PercentInputOkListener implements DialogInterface.OnClickListener {
    final View dialogView;
    final PercentInputDialogRunnable owner;

    PercentInputOkListener(PercentInputDialogRunnable argOwner, View argView) {
        owner = argOwner;
        dialogView = argView;
    }

    @Override
    public final void onClick(DialogInterface argDialog, int arg2) {
        EditText input = (EditText) dialogView.findViewById(R.id.percent_edittext);
        // Unlike the KB listener, empty text is still forwarded; only a null Editable is skipped.
        if (input.getText() != null) {
            owner.callback.onEvent(input.getText().toString());
        }
    }
}
