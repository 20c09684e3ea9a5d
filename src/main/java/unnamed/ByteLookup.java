package unnamed;

public class ByteLookup {
	/**
	 * The pattern bytes of a chat or overhead message; they are kept as they came.
	 */
	static byte[] mapBytes(byte[] bytes, int guard) {
		return bytes;
	}
}
