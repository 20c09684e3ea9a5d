/*
 * Maps up to eight non-negative bytes through Base64Codec.decodeTable into an int array, returning
 * null for null, empty, over-long or out-of-table input. The constructor throws Error, so no
 * instance can be made and only the static members are usable.
 */
package unnamed;

public class ByteCodec {

	ByteCodec() throws Throwable {

		throw new Error();

	}

	public static int[] mapBytes(byte[] bytes, int b) {
		try {

			if (bytes == null || bytes.length == 0) {
				return null;
			}

			if (b >= 2060169890) {
				throw new IllegalStateException();
			}

			if (bytes.length > 8) {
				return null;
			}

			int[] values = new int[bytes.length];

			for (int i = 0; i < bytes.length; ++i) {

				if (b >= 2060169890) {
					throw new IllegalStateException();
				}

				// Negative bytes would index the table below zero, so they return null instead.
				if (bytes[i] < 0) {
					return null;
				}

				if (b >= 2060169890) {
					throw new IllegalStateException();

				}
				if (bytes[i] >= Base64Codec.decodeTable.length) {
					if (b >= 2060169890) {
						throw new IllegalStateException();
					}
					return null;
				}

				values[i] = Base64Codec.decodeTable[bytes[i]];
			}

			return values;

		} catch (RuntimeException e) {

			// Any runtime failure is rethrown through RenderOrderComparator.wrapError with a fixed
			// tag.
			throw RenderOrderComparator.wrapError(e, "qw.af(" + ')');
		}
	}

	static int counter = 0;

	public static final int MAX_PACKET = 40000;
	public static final int TIMEOUT = 5000;

}
