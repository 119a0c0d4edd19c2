/*
 * Called by TaskQueue.runAllWith for each queued task before that task's cancel check.
 */
package app.task;

public interface TaskCallback {
    void onTask(Task task, Integer i);
}
