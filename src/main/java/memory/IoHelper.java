package memory;

import app.main.ActivityTaskRunner;
import app.task.FileUtils;

/**
 * The error message and file helpers that the image tools call from worker threads.
 */
public final class IoHelper {
	private final ActivityTaskRunner progress;

	/**
	 * Package-private, so only classes in memory can create it.
	 */
	IoHelper(ActivityTaskRunner progress) {
		this.progress = progress;
	}

	/**
	 * Shown as an alert on the UI thread; it waits in the queue while no activity is set.
	 */
	public final void showError(String message) {
		progress.postToast(message);
	}

	public final boolean deleteFile(String path) {
		// This returns FileUtils.deleteFile's result unchanged.
		return FileUtils.deleteFile(path);
	}
}
