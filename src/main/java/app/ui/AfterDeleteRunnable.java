package app.ui;

import app.task.FileUtils;

/**
 * Runs the listener's action through FileUtils.runSafely.
 */
final class AfterDeleteRunnable implements Runnable {
    final DeleteFileClickListener owner;

    AfterDeleteRunnable(DeleteFileClickListener argOwner) {
        owner = argOwner;
    }

    @Override
    public final void run() {
        // owner.action is final, so this runs the action the listener was built with.
        FileUtils.runSafely(owner.action);
    }
}
