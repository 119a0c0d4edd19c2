package misc;

import java.util.Random;

public final class MiscUtils {
	private static final Random random = new Random();

	/**
	 * Both ends are included: randomInt(0, 9999) gives 0 to 9999.
	 */
	public static int randomInt(int min, int max) {
		// max must be at least min. If max - min + 1 is not positive, nextInt throws.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * True when s contains any of the candidates.
	 */
	public static boolean containsAny(String s, String... candidates) {
		// With no candidates the result is false. An empty candidate matches any s.
		for (String candidate : candidates) {
			if (s.contains(candidate)) return true;
		}
		return false;
	}
}
