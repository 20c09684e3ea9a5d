package unnamed;

/**
 * Per-NPC replacements for its type's look: model ids (ints) and recolour targets (shorts).
 */
public class NpcComposition {
	int[] ints;
	short[] shorts;

	NpcComposition(int[] ints, short[] shorts) {
		this.ints = ints;
		this.shorts = shorts;
	}

	boolean hasArrays(short guard) {
		// Only ints is tested. A composition with null shorts keeps the type's own recolour
		// targets.
		return ints != null;
	}

	int[] getInts(int guard) {
		return ints;
	}

	short[] getShorts(byte guard) {
		return shorts;
	}
}
