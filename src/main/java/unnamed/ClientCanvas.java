package unnamed;

/**
 * Which characters a script may put in a text.
 */
public class ClientCanvas {

	static boolean isValidChar(char c, int guard) {
		// Uses the text codec's own rule, so the two always agree.
		return Cp1252Codec.isPrintableChar(c);
	}

	ClientCanvas() throws Throwable {
		throw new Error();
	}
}
