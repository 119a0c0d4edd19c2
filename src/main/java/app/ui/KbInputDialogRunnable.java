/*
 * Builds and shows a dialog asking for a target size in KB, with a fixed title and a warning that
 * dimensions may change. The typed value reaches the callback through KbInputOkListener.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.belvavan.imagesizereducer.R;

import app.event.EventListener;
import app.log.Log;

final class KbInputDialogRunnable implements Runnable {
    final EventListener callback;
    final ImageActionsPage handler;
    final String title;
    final String warning;

    KbInputDialogRunnable(ImageActionsPage argHandler, EventListener argCallback) {
        handler = argHandler;
        title = "Size in KB";
        warning = "WARNING: Width & height of original & new image may not be same!";
        callback = argCallback;
    }

    @Override
    public final void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity);
            View view = handler.activity.getLayoutInflater().inflate(R.layout.custom_kb_input, null);
            TextView titleView = (TextView) view.findViewById(R.id.kb_title);
            titleView.setText(title);
            TextView warningView = (TextView) view.findViewById(R.id.kb_message);
            warningView.setText(warning);
            // The OK listener gets the inflated view so it can read the input field when OK is
            // pressed.
            builder.setView(view).setPositiveButton("OK", new KbInputOkListener(this, view));
            builder.create().show();
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
