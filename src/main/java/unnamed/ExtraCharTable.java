package unnamed;

/**
 * Characters a player name may hold besides letters and digits, and default values of variable
 * types.
 */
public class ExtraCharTable {

	/**
	 * Holds both the plain and the non-breaking space, so names with either are allowed.
	 */
	static final char[] primaryChars = new char[] {' ', '\u00a0', '_', '-'};
	static final char[] secondaryChars = new char[] {'[', ']', '#'};

	ExtraCharTable() {
	}

	/**
	 * Ints and booleans default to 0; every type that names something by id defaults to -1,
	 * meaning none.
	 */
	static int defaultValue(int type, int guard) {
		// The type is compared as a character code; only 'i' and '1' give 0, and every other code,
		// known or not, gives -1.
		return type == 'i' || type == '1' ? 0 : -1;
	}
}
