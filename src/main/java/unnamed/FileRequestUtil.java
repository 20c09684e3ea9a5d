/*
 * Holds static constants, a shared IndexedSprite array and one arithmetic helper, offsetBy512; the
 * constructor always throws Error, so no instance is ever made.
 */
package unnamed;

import net.runelite.rs.api.RSNetFileRequest;

public class FileRequestUtil implements RSNetFileRequest {

	static IndexedSprite[] files;

	public static final int BUFFER_SIZE = 128;
	static final int RETRY_COUNT = 7;
	public static final int CHUNK_SIZE = 64;

	static {
		Math.sqrt(8192.0D);
	}

	FileRequestUtil() throws Throwable {
		throw new Error();
	}

	public static int offsetBy512(int value, int check) {
		try {
			// For example, value 600 gives 88, and any value below 512 gives a negative result.
			return -512 + value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("no.af(").append(')').toString());
		}
	}
}
