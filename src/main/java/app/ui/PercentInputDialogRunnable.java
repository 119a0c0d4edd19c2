/*
 * Shows a dialog built from the percent input layout, with a title and message supplied by the
 * caller. Pressing OK sends the typed text to the callback through PercentInputOkListener.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.belvavan.imagesizereducer.R;

import app.event.EventListener;
import app.log.Log;

final class PercentInputDialogRunnable implements Runnable {
    final EventListener callback;
    final ImageActionsPage handler;
    final String message;
    final String title;

    PercentInputDialogRunnable(ImageActionsPage argHandler, String argTitle, String argMessage, EventListener argCallback) {
        handler = argHandler;
        title = argTitle;
        message = argMessage;
        callback = argCallback;
    }

    @Override
    public final void run() {
        // Failures while inflating, finding the text views or showing the dialog are logged, and
        // no dialog appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity);
            View view = handler.activity.getLayoutInflater().inflate(R.layout.custom_percent_input, null);
            TextView titleView = (TextView) view.findViewById(R.id.custom_title);
            titleView.setText(title);
            TextView messageView = (TextView) view.findViewById(R.id.custom_message);
            messageView.setText(message);
            // The inflated view is handed to the OK listener so it can read the percent field from
            // the same layout.
            builder.setView(view).setPositiveButton("OK", new PercentInputOkListener(this, view));
            builder.create().show();
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
