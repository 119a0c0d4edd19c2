/*
 * YES action of the region prompt: stores 1 in both the asked flag and the region flag, then runs
 * the callback if one was given, which is how the ads consent dialog gets opened.
 */
package app.consent;

final class ConsentAcceptRunnable implements Runnable {
	final ConsentManager manager;
	final Runnable callback;
	
	ConsentAcceptRunnable(ConsentManager manager, Runnable callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	public final void run() {
		manager.putPref(1, "DS_ads_asked_if_eea_etc");
		manager.putPref(1, "DS_ads_belongs_to_eea_etc");
		final Runnable r = callback;
		if (r != null) {
			r.run();
		}
	}
}
