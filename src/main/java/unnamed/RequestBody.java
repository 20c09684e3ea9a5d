package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * The body of an HTTP request: its bytes and its content type.
 */
public interface RequestBody {
	MimeType getFallbackType(int guard);

	/**
	 * The byte getters throw when a charset is not supported.
	 */
	byte[] getBodyBytes() throws UnsupportedEncodingException;

	MimeType getContentType();

	MimeType getContentEncoding();

	byte[] getPayloadBytes() throws UnsupportedEncodingException;

	byte[] getEncodedBytes(int guard) throws UnsupportedEncodingException;
}
