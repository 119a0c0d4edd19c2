/*
 * Hands UI work from other threads to the activity. Each post method wraps its arguments in a task
 * and runs it on the activity's UI thread when one is attached, or stores it in taskQueue to be
 * run later. The activity is held only through a weak reference, so the runner does not keep it
 * alive. setActivity must be called before any post method, as getActivity reads activityRef
 * without a null check.
 */
package app.main;

import java.lang.ref.WeakReference;

import app.task.TaskQueue;
import org.belvavan.imagesizereducer.MainActivity;

/* ====================================================================== */
public final class ActivityTaskRunner {
/* ====================================================================== */

	public final MainActivity getActivity() {
		return (MainActivity)activityRef.get();
	}

	WeakReference activityRef;

	public TaskQueue taskQueue = new TaskQueue();


	public final void setActivity(MainActivity activity) {
		activityRef = new WeakReference(activity);
	}

	
	/**
	 * Unlike the other post methods, this one ignores the paused flag, so a toast still goes to a
	 * paused activity.
	 */
	public final void postToast(String msg) {
		ShowPathMessageTask task = new ShowPathMessageTask(this, msg);
		
		// Read once, as a background thread may lose the activity between two reads.
		MainActivity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(task);
		} else {
			taskQueue.enqueue(task);
		}  		
	}
	

	public final void postResult(float progress, String title, String detail) {
		ScaleTask st = new ScaleTask(this, progress, title, detail);

		MainActivity activity = getActivity();
		if (activity != null && !activity.paused) {
			activity.runOnUiThread(st);
		} else {
			taskQueue.enqueue(st);
		}
	}


	public final void postMessage(String message) {
		ShowMessageTask smt = new ShowMessageTask(this, message);
		
		MainActivity activity = getActivity();
		if (activity != null && !activity.paused) {
			activity.runOnUiThread(smt);
		} else {
			taskQueue.enqueue(smt);;
		}  		
	}


	public final void postPair(String path, String info) {
		// A null path drops the result without queuing anything.
		if (path == null) return;

		ResultFinishTask task = new ResultFinishTask(this, path, info);

		MainActivity activity = getActivity();
		if (activity != null && !activity.paused) {
			activity.runOnUiThread(task);
		} else {
			taskQueue.enqueue(task);
		}
	}

	
	public final void postUpdate() {
		FinishTask ft = new FinishTask(this);
		
		MainActivity activity = getActivity();
		if (activity != null && !activity.paused) {
			activity.runOnUiThread(ft);
		} else {
			taskQueue.enqueue(ft);
		}
	}
	

}
