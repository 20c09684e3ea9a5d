/*
 * Static helpers that pull fields out of a packed int using shifts and masks; the class cannot be
 * instantiated, because its constructor throws Error.
 */
package unnamed;

public class PackedCoords {
	static final int SIZE_LARGE = 8;
	static final int SIZE_SMALL = 4;
	static final int NIBBLE_MASK;
	static final int BYTE_MASK;
	public static int lastValue;

	static {
		// Math.pow(2, 4) - 1 is 15, so NIBBLE_MASK is -905787339 * 15 wrapped to an int; BYTE_MASK
		// is built the same way from 255.
		NIBBLE_MASK = -905787339 * (int) (Math.pow(2.0D, 4.0D) - 1.0D);
		BYTE_MASK = -1689914811 * (int) (Math.pow(2.0D, 8.0D) - 1.0D);
	}

	public static int chunkX(int packed) {
		return packed >>> 12;
	}

	public static int chunkY(int packed) {
		return packed >>> 12;
	}

	PackedCoords() throws Throwable {
		throw new Error();
	}

	public static int chunkPlane(int packed) {
		return packed >>> 12;
	}

	public static int localX(int packed) {
		// Multiplication binds tighter than the shift, so this is (packed >>> 4) & (BYTE_MASK *
		// -1309388659).
		return packed >>> 4 & BYTE_MASK * -1309388659;
	}

	public static int localY(int packed) {
		return packed >>> 4 & BYTE_MASK * 1706654039;
	}

	public static int getPackedHash(int packed) {
		return (packed & 714099229 * NIBBLE_MASK) - 1;
	}

	public static int getPackedHashAlt(int packed) {
		return (packed & 714099229 * NIBBLE_MASK) - 1;
	}

	public static int getPackedHashAlt2(int packed) {
		return (packed & 714099229 * NIBBLE_MASK) - 1;
	}
}
