/*
 * Dispatches on kind: 0 runs payload as a Runnable through FileUtils.runSafely, and any other kind
 * casts activity to MainActivity and starts convertWithProgress with a ConvertResultTask built
 * from this task. CropTask uses kind 0.
 */
package org.belvavan.imagesizereducer;

import app.helpers.ImageUtils;
import app.task.FileUtils;

final class DispatchTask implements Runnable {
    public final int kind;
    final Object activity;
    final Object payload;

    public DispatchTask(int kind, Object activity, Object payload) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FileUtils.runSafely((Runnable) this.payload);
                break;
            default:
                ImageUtils.convertWithProgress((MainActivity) this.activity, new ConvertResultTask(this, this));
        }
    }
}
