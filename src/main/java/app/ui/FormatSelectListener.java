/*
 * Handles a row chosen from the target-format list. A CUSTOM row opens an extension dialog whose
 * result goes to PathCallback. Any other row is saved as LAST_FMT and shown on the owner's button.
 */
package app.ui;

import android.content.DialogInterface;

import app.format.FormatChecks;

final class FormatSelectListener implements DialogInterface.OnClickListener {
    final TargetFormatClickListener owner;

    FormatSelectListener(TargetFormatClickListener targetFormatClickListener) {
        this.owner = targetFormatClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes formatOptions, the same array TargetFormatClickListener built the list
        // from.
        if (FormatChecks.matches(this.owner.outer.activity.state.settings.formatOptions[which], "CUSTOM")) {
            ImageActionsPage.showExtensionDialog(this.owner.outer, new PathCallback(this));
            return;
        }
        // Lowercased before saving and display, so a PNG row saves png and the label reads To:
        // png.
        String lowerCase = this.owner.outer.activity.state.settings.formatOptions[which].toLowerCase();
        this.owner.outer.activity.state.settings.putPref(lowerCase, "LAST_FMT");
        this.owner.button.setText("To: " + lowerCase);
    }
}
