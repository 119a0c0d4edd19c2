/*
 * Posted for when the remaining wait time has passed; it calls showAdIfReady again so every check
 * is repeated before the ad is shown.
 */
package app.ads;

final class ShowAdDelayedRunnable implements Runnable {
	final ShowAdRunnable task;
	
	ShowAdDelayedRunnable(ShowAdRunnable task) {
		this.task = task;
	}
	
	public final void run() {
		this.task.manager.showAdIfReady();
	}
}
