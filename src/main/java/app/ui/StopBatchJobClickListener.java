/*
 * Click handler that shows a Stop task? Yes/No confirmation, with StopBatchJobRunnable as the
 * action to run.
 */
package app.ui;

import android.view.View;

import app.helpers.ImageUtils;

final class StopBatchJobClickListener implements View.OnClickListener {
    final ImageActionsPage outer;

    StopBatchJobClickListener(ImageActionsPage imageActionsPage) {
        this.outer = imageActionsPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Uses the same confirm helper as the temp-file cleanup; only the runnable and the text
        // differ.
        ImageUtils.showConfirmDialog(this.outer.activity, new StopBatchJobRunnable(this), null, "Stop task?", "Yes", "No");
    }
}
