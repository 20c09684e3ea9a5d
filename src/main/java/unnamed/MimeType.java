/*
 * Wraps one MIME type string, with shared TEXT_PLAIN and APPLICATION_JSON instances. All three
 * getters return that same stored string, and only code in this package can construct new values.
 */
package unnamed;

public class MimeType {

	static Archive2 soundEffectArchive;
	static final MimeType TEXT_PLAIN = new MimeType("text/plain");
	String mimeType;
	public static final MimeType APPLICATION_JSON = new MimeType("application/json");
	public static final int BUFFER_SIZE = 64;

	MimeType(String mimeTypeValue) {
		mimeType = mimeTypeValue;
	}

	public String getMimeTypeChecked(int i) {
		try {
			return mimeType;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sy.am(" + ')');
		}
	}

	public String getMimeTypeValue() {
		return mimeType;
	}

	public String getMimeType() {
		return this.mimeType;
	}
}
