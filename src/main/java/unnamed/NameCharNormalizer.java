package unnamed;

public class NameCharNormalizer {

	/**
	 * The form a name character is compared in: letters lower case without accents, and the
	 * characters that stand for a space (space, no-break space, '_', '-') as '_'.
	 */
	static char normalize(char c, int guard) {
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}
		// Latin-1 letters from U+00C0 upward, plus Œ, œ and Ÿ, go through toAsciiChar before
		// lower-casing.
		if (c >= '\u00c0' && c <= '\u00ff' || c == '\u0152' || c == '\u0153' || c == '\u0178') {
			c = WorldMapData.toAsciiChar(c, null, (byte) 1);
		}
		return Character.toLowerCase(c);
	}
}
