/*
 * Holds a JSON request body as an org.json JSONObject, built from bytes, text or an existing
 * object, and hands it back as UTF-8 bytes. Byte input is decoded as UTF-8 and passed to the
 * checked text setter, which accepts only text starting with '{' or '['. A top-level array is
 * stored inside a wrapper object, so the bytes produced later describe that wrapper rather than
 * the original array. All the byte getters give an empty array when nothing is held, and otherwise
 * the object's string form.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements RequestBody {

	static final String arrayValuesKey = "arrayValues";

	public static final int BUFFER_SIZE = 1792;

	static final int VERSION = 4;

	public static final int MAX_DEPTH = 15;

	JSONObject json;

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
		setJsonBytesChecked(bytes, 981961216);
	}

	public JsonContent(String text) throws UnsupportedEncodingException {
		setJsonTextChecked(text, 1247464866);
	}

	public JsonContent(JSONObject json) {
		this.json = json;
	}

	@Override
	public MimeType getFallbackType(int check) {
		try {
			return MimeType.APPLICATION_JSON;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sd.am(" + ')');
		}
	}

	/**
	 * Text must be non-empty, because charAt(0) on an empty string throws
	 * StringIndexOutOfBoundsException before any parse; parse errors from org.json come out as
	 * UnsupportedEncodingException.
	 */
	void setJsonText(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				json = new JSONObject(text);
			} else {
				if (text.charAt(0) != '[') {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				// a top-level array is wrapped in an object under "arrayValues"
				JSONArray array = new JSONArray(text);
				// Example: "[1,2]" is stored as {"arrayValues":[1,2]}.
				json = new JSONObject();
				json.put("arrayValues", array);
			}
		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void setJsonTextChecked(String text, int check) throws UnsupportedEncodingException {
		try {
			parse: {
				try {
					if (text.charAt(0) == '{') {
						// Parsing goes ahead only when check exceeds 369245159; the constructors
						// and byte setters in this class all pass larger values.
						if (check <= 369245159) {
							throw new IllegalStateException();
						}

						json = new JSONObject(text);
						break parse;
					}

					if (text.charAt(0) != '[') {
						throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
					}

					if (check <= 369245159) {
						throw new IllegalStateException();
					}

					JSONArray array = new JSONArray(text);
					json = new JSONObject();
					json.put("arrayValues", array);
				} catch (JSONException e) {
					throw new UnsupportedEncodingException(e.getMessage());
				}

				return;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sd.ao(" + ')');
		}
	}

	public JSONObject getJsonObject(int check) {
		try {
			return json;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sd.ae(" + ')');
		}
	}

	@Override
	public byte[] getEncodedBytes(int check) throws UnsupportedEncodingException {
		try {
			if (json == null) {
				// A null object with check equal to -965534331 throws; any other check gives an
				// empty array.
				if (check == -965534331) {
					throw new IllegalStateException();
				}

				return new byte[0];
			} else {
				return json.toString().getBytes("UTF-8");
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sd.ap(" + ')');
		}
	}

	@Override
	public MimeType getContentType() {
		return MimeType.APPLICATION_JSON;
	}

	@Override
	public MimeType getContentEncoding() {
		return MimeType.APPLICATION_JSON;
	}

	@Override
	public byte[] getBodyBytes() throws UnsupportedEncodingException {
		// Nothing held gives an empty body rather than a null reference.
		if (json == null) {
			return new byte[0];
		} else {
			return json.toString().getBytes("UTF-8");
		}
	}

	@Override
	public byte[] getPayloadBytes() throws UnsupportedEncodingException {
		if (json == null) {
			return new byte[0];
		} else {
			return json.toString().getBytes("UTF-8");
		}
	}

	void setJsonBytes(byte[] bytes) throws UnsupportedEncodingException {
		// new String replaces malformed UTF-8 sequences instead of rejecting them, so only the
		// JSON parse can fail.
		setJsonTextChecked(new String(bytes, "UTF-8"), 1819538739);
	}

	void setJsonBytesChecked(byte[] bytes, int check) throws UnsupportedEncodingException {
		try {
			// Runtime failures from decoding or parsing are passed to ExceptionWrapper.wrapError
			// under this method's tag.
			setJsonTextChecked(new String(bytes, "UTF-8"), 1600944631);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "sd.ag(" + ')');
		}
	}

	void setJsonBytesUnchecked(byte[] bytes) throws UnsupportedEncodingException {
		setJsonTextChecked(new String(bytes, "UTF-8"), 1126246639);
	}

	void setJsonBytesAlt(byte[] bytes) throws UnsupportedEncodingException {
		setJsonTextChecked(new String(bytes, "UTF-8"), 441062322);
	}

	void setJsonContent(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				json = new JSONObject(text);
			} else {
				if (text.charAt(0) != '[') {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				json = new JSONObject();
				json.put("arrayValues", array);
			}
		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void setJsonString(String text) throws UnsupportedEncodingException {
		try {
			if (text.charAt(0) == '{') {
				json = new JSONObject(text);
			} else {
				if (text.charAt(0) != '[') {
					throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
				}

				JSONArray array = new JSONArray(text);
				json = new JSONObject();
				json.put("arrayValues", array);
			}
		} catch (JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public JSONObject getJsonObjectValue() {
		return json;
	}

	public JSONObject getJsonObjectCopy() {
		// Returns the held object itself, not a copy, so edits made through it change the body
		// this content produces.
		return json;
	}
}
