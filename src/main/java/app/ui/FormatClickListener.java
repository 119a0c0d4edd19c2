/*
 * Click handler that starts processing the active pile into the format saved under the LAST_FMT
 * preference.
 */
package app.ui;

import android.view.View;

final class FormatClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    FormatClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Switches the active pile to id 3 before the pile is fetched and processed.
        this.outer.activity.state.activePileId = 3;
        // LAST_FMT is the same key that FormatSelectListener and PathCallback write.
        ImageActionsPage.startProcessing(this.outer, this.outer.appState.getActivePile(), (String) this.outer.appState.settings.getPref("", "LAST_FMT"));
    }
}
