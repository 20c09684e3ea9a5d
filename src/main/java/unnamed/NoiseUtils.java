package unnamed;

public class NoiseUtils {
	/**
	 * A repeatable pseudo-random value in 0..255 for the integer point (x, z).
	 */
	static int noise(int x, int z, int guard) {
		int n = x + z * 57;
		n = n << 13 ^ n;
		// The mask clears the sign bit, and bits 19 to 26 of the hash are returned.
		int hash = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
		return hash >> 19 & 255;
	}
}
