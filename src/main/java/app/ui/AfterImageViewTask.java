/*
 * Task queued after the image viewer is launched; when executed it reaches through the launching
 * task's page to call showAd.
 */
package app.ui;

import app.task.Task;

final class AfterImageViewTask extends Task {
    final NewImageActivityTask outer;

    AfterImageViewTask(NewImageActivityTask newImageActivityTask) {
        this.outer = newImageActivityTask;
    }

    @Override // app.task.Task
    public final void onExecute(Object param) {
        this.outer.outer.activity.showAd();
    }
}
