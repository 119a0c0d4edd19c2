/*
 * Click handler that asks the activity to refresh everything and logs any exception, so a failed
 * refresh does not crash the tap.
 */
package app.ui;

import android.view.View;

import app.log.Log;

final class RefreshClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    RefreshClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            this.outer.activity.refreshAll();
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
