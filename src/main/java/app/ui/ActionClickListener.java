/*
 * Click handler that, when its view is tapped, asks the page's activity to clear its current
 * selection.
 */
package app.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    ActionClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.outer.activity.clearSelection();
    }
}
