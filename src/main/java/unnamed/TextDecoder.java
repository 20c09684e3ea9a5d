package unnamed;

public class TextDecoder {
	/**
	 * This only forwards to Font2.decodeText; nothing else is done here.
	 */
	static String escapeTags(String text) {
		return Font2.decodeText(text);
	}
}
