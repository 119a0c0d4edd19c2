package app.ui;

import app.task.FileUtils;

/**
 * Runs the listener's action through FileUtils.runSafely.
 */
final class RefreshRunnable implements Runnable {
    final ShowDialogClickListener tabFragment;

    RefreshRunnable(ShowDialogClickListener argTabFragment) {
        tabFragment = argTabFragment;
    }

    @Override
    public final void run() {
        FileUtils.runSafely(tabFragment.action);
    }
}
