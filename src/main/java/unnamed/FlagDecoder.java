package unnamed;

public class FlagDecoder {
	/**
	 * Bits 17 to 19 of a widget's click mask: how many parents up the drag target sits.
	 */
	static int decodeDepth(int flags, int guard) {
		// For flags 0x60000, shifting right 17 gives 3, and masking with 7 keeps depths from 0 to
		// 7.
		return flags >> 17 & 7;
	}
}
