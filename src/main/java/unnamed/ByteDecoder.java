package unnamed;

/**
 * Decodes a buffer on a BackgroundTask's thread; the result becomes the task's result.
 */
public interface ByteDecoder {
	/**
	 * Whatever decode returns, null included, becomes the task's result.
	 */
	Object decode(ByteBuffer2 input);
}
