/*
 * Precomputes 2048-step sine and cosine tables scaled by 65536, so an angle index gives a
 * fixed-point value.
 */
package unnamed;

public class TrigTables {

	static final int TABLE_SIZE = 2048;

	static final int[] COS_TABLE = new int[TABLE_SIZE];

	public static final int SHIFT_THREE_QUARTER = 1536;

	public static final int SHIFT_HALF = 512;

	public static final int ANGLE_MASK = 2047;

	public static final int ANGLE_SCALE = 65536;

	static final int[] SIN_TABLE = new int[TABLE_SIZE];

	static {
		// 2 * PI / 2048
		double angleStep = 0.0030679615757712823D;
		for (int i = 0; i < TABLE_SIZE; ++i) {
			// The int cast truncates toward zero, so index 512 gives sine 65536 and cosine 0.
			SIN_TABLE[i] = (int) (65536.0D * Math.sin((double) i * angleStep));
			COS_TABLE[i] = (int) (65536.0D * Math.cos((double) i * angleStep));
		}
	}

	/**
	 * Always throws, so the class is used only through its static tables.
	 */
	TrigTables() throws Throwable {
		throw new Error();
	}

}
