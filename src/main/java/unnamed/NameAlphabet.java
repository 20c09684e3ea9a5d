package unnamed;

/**
 * The 37 characters of a name packed in base 37: '_' (the space) is 0, then a-z and 0-9.
 */
public class NameAlphabet {

	/**
	 * The array index is the base-37 digit, so 'a' is 1 and '0' is 27.
	 */
	static final char[] characters = "_abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
}
