/*
 * Click handler that records pending request 0, turns interactive mode on and opens the file
 * picker with true and null, where PickerClickListener passes MIME types.
 */
package app.ui;

import android.view.View;

import app.main.IntHolder;

final class StartClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    StartClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Recorded before the picker launches, the same order PickerClickListener uses.
        this.outer.activity.pendingRequest = new IntHolder(0);
        this.outer.activity.setInteractive(true);
        this.outer.activity.launchFilePicker(true, null);
    }
}
