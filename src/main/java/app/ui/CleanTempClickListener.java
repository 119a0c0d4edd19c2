/*
 * Click handler that shows a Yes/No confirmation about freeing disk space and supplies
 * CleanTempRunnable as the action that deletes temporary files.
 */
package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

final class CleanTempClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    CleanTempClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageUtils.showConfirmDialog(this.outer.activity, new CleanTempRunnable(this), null, "Free disk space by deleting temporary files? Only do this after you are done with current work!", "Yes", "No");
    }
}
