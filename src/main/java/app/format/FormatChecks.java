package app.format;

public final class FormatChecks {
	/**
	 * True when the format name is the given one, e.g. "CUSTOM".
	 */
	public static boolean matches(String format, String name) {
		// Matching is case-sensitive. A null name gives false, and a null format throws
		// NullPointerException.
		return format.equals(name);
	}
}
