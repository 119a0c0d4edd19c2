/*
 * Runs a typed command through the reducer's join on the given paths, then posts progress and a
 * final result.
 */
package app.ui;

import app.log.Log;

final class TaskRunnable implements Runnable {
    final String command;
    final CommandInputListener owner;

    TaskRunnable(CommandInputListener argOwner, String argCommand) {
        owner = argOwner;
        command = argCommand;
    }

    @Override
    public final void run() {
        try {
            owner.handler.appState.reducer.joinImages(owner.handler.appState, owner.paths, command);
            owner.handler.appState.progress.postUpdate();
        } catch (Exception err) {
            Log.logException(err);
        }

        // Kept in its own try so the final result is posted even if the join threw.
        try {
            owner.handler.appState.progress.postResult(1000F, null, null);
        } catch (Exception err) {
            Log.logException(err);
        }
    }
}
