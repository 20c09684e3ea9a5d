package unnamed;

public class Threads {
	/**
	 * Clears the inclusive bit range startBit..endBit of value.
	 */
	static int clampRange(int value, int startBit, int endBit, short guard) {
		// The field is endBit - startBit + 1 bits wide, so startBit 4 and endBit 7 clear a 4-bit
		// field.
		return value & ~(BitUtils2.getMask(endBit - startBit + 1) << startBit);
	}
}
