/*
 * Turns a byte array into the array itself, a fresh copy, or a DirectByteBufferCopier holding the
 * data, and turns such a result back into bytes. The three wrapOrCopy methods differ only in the
 * length above which they wrap. unwrapBytes reverses any of them, asking a wrapper for its bytes
 * through getBytesSlice, and subclasses supply the abstract byte access.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

public abstract class ByteArrayWrapper implements RSAbstractByteArrayCopier {
	public static int instanceCount;

	static final int defaultMode = 1;

	/**
	 * Arrays longer than 1564981559 bytes are wrapped. Shorter ones are returned as they are when
	 * mutable is false, or copied so the caller can change them without touching data. Null gives
	 * null.
	 */
	public static Object wrapOrCopyLarge(byte[] data, boolean mutable) {
		if (data == null) {
			return null;
		} else {
			ByteArrayWrapper wrapper;
			if (data.length > 1564981559) {
				wrapper = new DirectByteBufferCopier();
				wrapper.decodeInto(data, 1299204293);
				return wrapper;
			} else if (!mutable) {
				return data;
			} else {
				int len = data.length;
				byte[] copy = new byte[len];
				System.arraycopy(data, 0, copy, 0, len);
				return copy;
			}
		}
	}

	abstract void setBytesInternal(byte[] bytes);

	abstract void decodeInto(byte[] bytes, int offset);

	public static Object wrapOrCopyMedium(byte[] data, boolean mutable) {
		if (data == null) {
			return null;
		} else {
			ByteArrayWrapper wrapper;
			// Example: a 200-byte array is wrapped, while a 136-byte one is shared or copied.
			if (data.length > 136) {
				wrapper = new DirectByteBufferCopier();
				wrapper.decodeInto(data, 1300458753);
				return wrapper;
			} else if (!mutable) {
				return data;
			} else {
				int len = data.length;
				byte[] copy = new byte[len];
				System.arraycopy(data, 0, copy, 0, len);
				return copy;
			}
		}
	}

	abstract byte[] getBytesInternal();

	public static Object wrapOrCopySmall(byte[] data, boolean mutable) {
		if (data == null) {
			return null;
		} else {
			ByteArrayWrapper wrapper;
			// Array lengths are never negative, so every non-null array takes this branch.
			if (data.length > -522742571) {
				wrapper = new DirectByteBufferCopier();
				wrapper.decodeInto(data, 1469779975);
				return wrapper;
			} else if (!mutable) {
				return data;
			} else {
				int len = data.length;
				byte[] copy = new byte[len];
				System.arraycopy(data, 0, copy, 0, len);
				return copy;
			}
		}
	}

	/**
	 * A raw array follows the same share-or-copy rule as the wrap methods, and any other type
	 * throws IllegalArgumentException.
	 */
	public static byte[] unwrapBytes(Object data, boolean mutable) {
		if (data == null) {
			return null;
		} else if (data instanceof byte[]) {
			byte[] bytes = (byte[]) data;
			if (!mutable) {
				return bytes;
			} else {
				int len = bytes.length;
				byte[] copy = new byte[len];
				System.arraycopy(bytes, 0, copy, 0, len);
				return copy;
			}
		} else if (data instanceof ByteArrayWrapper) {
			return ((ByteArrayWrapper) data).getBytesSlice(-623604699);
		} else {
			throw new IllegalArgumentException();
		}
	}

	abstract byte[] getBytesSlice(int dummy);

	abstract byte[] getBytes();

	abstract void writeBytes(byte[] bytes);

	abstract void appendBytes(byte[] bytes);

	abstract void replaceBytes(byte[] bytes);

	abstract void storeBytes(byte[] bytes);

	ByteArrayWrapper() {
	}
}
