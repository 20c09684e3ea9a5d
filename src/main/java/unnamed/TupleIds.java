package unnamed;

public class TupleIds {
	/**
	 * The tuple slot of a packed column reference, or -1 for all slots.
	 */
	public static int extractTuple(int packed, int guard) {
		// A low nibble of 0 gives -1 (all slots); 1 to 15 give slots 0 to 14.
		return (packed & 15) - 1;
	}
}
