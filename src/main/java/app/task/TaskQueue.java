/*
 * Holds UI tasks posted while no activity could take them, and runs them later from a snapshot of
 * the queue. Only cancelled tasks are removed, so a task that runs stays queued and runs again on
 * each later runAll or runAllWith call unless it is cancelled.
 */
package app.task;

import app.log.Log;

/* ====================================================================== */
public final class TaskQueue {
/* ====================================================================== */
	
	public final void enqueue(Task runnable) {
		tasks.add(runnable);
	}


	private final ObjectList tasks = new ObjectList();


	public final void runAll() {
		try {
			Object[] snapshot = tasks.toArray();
			if (snapshot == null) return;

			int size = snapshot.length;
			for (int i = 0; i < size; i ++) {
				try {
					Task task = (Task)snapshot[i];
					
					if (task == null) continue;
					if (task.cancelled) {
						tasks.remove(snapshot[i]);
						continue;
					}
				
					// runSafely adds a second catch, so one failing task does not stop the rest.
					FileUtils.runSafely(task);

				} catch (Exception e) {
					Log.logException(e);
				}
			}
		} catch (Exception e) {
			Log.logException(e);
		}
	}


	public final void runAllWith(TaskCallback callback, Integer id) {
		try {
			Object[] snapshot = tasks.toArray();
			if (snapshot == null) return;

			int size = snapshot.length;
			for (int i = 0; i < size; i ++) {
				try {
					Task task = (Task)snapshot[i];
					
					if (task == null) continue;
					
					// The callback may cancel the task here, which makes the loop remove it
					// instead of running it.
					callback.onTask(task, id);
				
					if (task.cancelled) {
						tasks.remove(snapshot[i]);
						continue;
					}
			
					FileUtils.runSafely(task);

				} catch (Exception e) {
					Log.logException(e);
				}
			}
		} catch (Exception e) {
			Log.logException(e);
		}
	}
}
