package unnamed;

/**
 * Sine (table) and cosine (values) of angles in 1/16384 turns, as fixed point with 65536 for 1.
 */
public class SineTable {

	static final int[] table = new int[16384];

	static final int[] values = new int[16384];

	static {
		for (int i = 0; i < 16384; ++i) {
			// Index 4096 is a quarter turn: table gives 65536 there and values gives 0.
			double angle = i * 2.0D * Math.PI / 16384.0D;
			table[i] = (int) Math.round(65536.0D * Math.sin(angle));
			values[i] = (int) Math.round(65536.0D * Math.cos(angle));
		}
	}
}
