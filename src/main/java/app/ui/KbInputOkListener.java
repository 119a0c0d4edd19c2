/*
 * Reads the KB size field when OK is pressed and passes the text on as the first event argument.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.belvavan.imagesizereducer.R;

final class KbInputOkListener implements DialogInterface.OnClickListener {
    final View dialogView;
    final KbInputDialogRunnable owner;

    KbInputOkListener(KbInputDialogRunnable argOwner, View argView) {
        owner = argOwner;
        dialogView = argView;
    }

    @Override
    public final void onClick(DialogInterface argDialog, int arg2) {
        EditText input = (EditText) dialogView.findViewById(R.id.kb_size_edittext);
        if (input.getText() != null) {
            String text = input.getText().toString();
            // Empty text is dropped, so the callback only ever sees non-empty strings.
            if (text.length() > 0) {
                owner.callback.onEvent(text);
            }
        }
    }
}
