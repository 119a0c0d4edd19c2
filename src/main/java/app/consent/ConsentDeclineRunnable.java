/*
 * NO action of the region prompt: stores 1 in the asked flag and 0 in the region flag. The
 * constructor sets the callback to null, so nothing else runs.
 */
package app.consent;

final class ConsentDeclineRunnable implements Runnable {
	final ConsentManager manager;
	final Runnable callback;
	
	ConsentDeclineRunnable(ConsentManager manager) {
		this.manager = manager;
		callback = null;
	}

	public final void run() {
		manager.putPref(1, "DS_ads_asked_if_eea_etc");
		manager.putPref(0, "DS_ads_belongs_to_eea_etc");
		final Runnable r = callback;
		if (r != null) {
			r.run();
		}
	}
}
