package app.ads;

/**
 * Optional sink for the lines app.log.Log writes.
 */
public interface AdManager {
	/**
	 * Takes one line per call; where it goes is up to the implementation.
	 */
	void log(String message);
}
