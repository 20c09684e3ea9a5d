package unnamed;

public class StringUtil {

	/**
	 * The number of bytes a string takes when written one byte per character, without the
	 * terminating zero.
	 */
	static int encodedLength(String text, int guard) {
		return text.length();
	}
}
