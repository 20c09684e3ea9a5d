package unnamed;

public class BitHelper {
	/**
	 * The low length bits set: 2 to the length, minus 1.
	 */
	static int bitMask(int length, int guard) {
		// Example: length 5 gives 31, binary 11111.
		return BitUtils2.getMask(length);
	}
}
