package unnamed;

/**
 * The characters trimmed from the ends of a player name.
 */
public class CharPadding {

	CharPadding() {
	}

	/**
	 * Space, no-break space, underscore and hyphen are padding; every other character is not.
	 */
	static boolean isPadding(char c, int guard) {
		return c == ' ' || c == '\u00a0' || c == '_' || c == '-';
	}
}
