package unnamed;

public class ObjectDefinition {
	/**
	 * Compares two texts the way the given language sorts them.
	 */
	static int resolveName(CharSequence first, CharSequence second, UrlSource language, short guard) {
		// The comparison result is returned unchanged; guard is not used.
		return TextCompare.compareStrings(first, second, language);
	}
}
