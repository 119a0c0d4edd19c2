/*
 * Receives the extension produced by showExtensionDialog, saves it as LAST_FMT and shows it on the
 * format button.
 */
package app.ui;

import app.event.EventListener;
import app.log.Log;

final class PathCallback implements EventListener {
    final FormatSelectListener outer;

    PathCallback(FormatSelectListener formatSelectListener) {
        this.outer = formatSelectListener;
    }

    @Override // app.event.EventListener
    public final void onEvent(Object... objArr) {
        try {
            // Expects a String in the first slot. A missing or non-String argument throws and is
            // only logged, and a null string changes nothing.
            String str = (String) objArr[0];
            if (str != null) {
                // Unlike list choices, this value is saved exactly as given, without lowercasing.
                this.outer.owner.outer.activity.state.settings.putPref(str, "LAST_FMT");
                this.outer.owner.button.setText("To: " + str);
            }
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
