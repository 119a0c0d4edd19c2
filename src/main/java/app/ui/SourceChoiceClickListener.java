/*
 * On click, hides the drag hint, records a pending request of 1 and blocks interaction. It then
 * shows a list of the given options, and ChoiceDialogListener acts on the choice.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import org.belvavan.imagesizereducer.MainActivity;
import org.belvavan.imagesizereducer.R;

import app.helpers.ImageUtils;
import app.log.Log;
import app.main.IntHolder;

final class SourceChoiceClickListener implements View.OnClickListener {
    final ImageActionsPage handler;
    final String[] options;
    final View view;

    SourceChoiceClickListener(ImageActionsPage argHandler, View argView, String[] argOptions) {
        handler = argHandler;
        view = argView;
        options = argOptions;
    }

    @Override
    public final void onClick(View viewArg) {
        // A missing label is only logged, so the choice list still opens.
        try {
            TextView dragLabel = (TextView) view.findViewById(R.id.drag_label);
            dragLabel.setVisibility(View.GONE);
        } catch (Exception err) {
            Log.logException(err);
        }
        handler.activity.pendingRequest = new IntHolder(1);
        handler.activity.setInteractive(false);
        MainActivity act = handler.activity;
        String[] optionsCopy = options;
        // The dialog has an empty title. The option order must match the index mapping in
        // ChoiceDialogListener.
        ImageUtils.showItemsDialog(act, new ChoiceDialogListener(this), "", optionsCopy);
    }
}
