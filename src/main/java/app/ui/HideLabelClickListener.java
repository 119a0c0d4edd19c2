/*
 * On click, hides the drag hint label, records a pending request of 1, blocks interaction and
 * opens the file picker.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import org.belvavan.imagesizereducer.R;

import app.log.Log;
import app.main.IntHolder;

final class HideLabelClickListener implements View.OnClickListener {
    final ImageActionsPage handler;
    final View view;

    HideLabelClickListener(ImageActionsPage argHandler, View argView) {
        handler = argHandler;
        view = argView;
    }

    @Override
    public final void onClick(View argView) {
        // A missing label is only logged, so the picker still opens.
        try {
            TextView dragLabel = (TextView) view.findViewById(R.id.drag_label);
            dragLabel.setVisibility(View.GONE);
        } catch (Exception err) {
            Log.logException(err);
        }
        handler.activity.pendingRequest = new IntHolder(1);
        handler.activity.setInteractive(false);
        handler.activity.launchFilePicker(false, null);
    }
}
