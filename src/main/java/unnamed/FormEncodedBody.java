/*
 * Turns a map of String keys and values into a URL-encoded "?k=v&k=v" query string and serves it
 * as a UTF-8 request body. toQueryString, buildQueryString and encodeParameters build the same
 * string. Each byte getter goes through encodeParameters. The content-type and encoding accessors
 * return null. The constructor keeps the caller's map reference, so each call reflects the map's
 * contents and entrySet order at that moment.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class FormEncodedBody implements RequestBody {
	static int activeRequests;
	/**
	 * Entries are cast to String when encoded, so a key or value of any other type fails with
	 * ClassCastException.
	 */
	final Map parameters;

	/**
	 * URLEncoder encodes each key and value with UTF-8, so {q="a b"} yields "?q=a+b".
	 */
	public String toQueryString() throws UnsupportedEncodingException {
		StringBuilder queryString = new StringBuilder();
		Iterator iterator = this.parameters.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry parameter = (Map.Entry)iterator.next();
			String encodedKey = URLEncoder.encode((String)parameter.getKey(), "UTF-8");
			String encodedValue = URLEncoder.encode((String)parameter.getValue(), "UTF-8");
			queryString.append(encodedKey).append("=").append(encodedValue).append("&");
		}
		// An empty map yields "" rather than "?".
		if(queryString.length() == 0) {
			return "";
		} else {
			// Each pair is followed by '&', so the last one is dropped before '?' is prefixed:
			// "a=1&b=2&" becomes "?a=1&b=2".
			queryString.deleteCharAt(queryString.length() - 1);
			queryString.insert(0, "?");
			return queryString.toString();
		}
	}

	@Override
	public MimeType getFallbackType(int i) {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sz.am(" + ')');
		}
	}

	@Override
	public byte[] getBodyBytes() throws UnsupportedEncodingException {
		// After URL encoding the string is pure ASCII, so the UTF-8 bytes map one-to-one onto its
		// characters.
		return this.encodeParameters(-134030654).getBytes("UTF-8");
	}

	public FormEncodedBody(Map parameters) {
		this.parameters = parameters;
	}

	@Override
	public MimeType getContentType() {
		return null;
	}

	@Override
	public MimeType getContentEncoding() {
		return null;
	}

	public String buildQueryString() throws UnsupportedEncodingException {
		StringBuilder queryString = new StringBuilder();
		Iterator iterator = this.parameters.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry parameter = (Map.Entry)iterator.next();
			String encodedKey = URLEncoder.encode((String)parameter.getKey(), "UTF-8");
			String encodedValue = URLEncoder.encode((String)parameter.getValue(), "UTF-8");
			queryString.append(encodedKey).append("=").append(encodedValue).append("&");
		}
		if(queryString.length() == 0) {
			return "";
		} else {
			queryString.deleteCharAt(queryString.length() - 1);
			queryString.insert(0, "?");
			return queryString.toString();
		}
	}

	@Override
	public byte[] getPayloadBytes() throws UnsupportedEncodingException {
		return this.encodeParameters(-977048725).getBytes("UTF-8");
	}

	@Override
	public byte[] getEncodedBytes(int i) throws UnsupportedEncodingException {
		try {
			return this.encodeParameters(1426539146).getBytes("UTF-8");
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sz.ap(" + ')');
		}
	}

	public String encodeParameters(int i) throws UnsupportedEncodingException {
		try {
			StringBuilder queryString = new StringBuilder();
			Iterator iterator = this.parameters.entrySet().iterator();
			while(iterator.hasNext()) {
				if (i == -342050038) {
					throw new IllegalStateException();
				}
				Map.Entry parameter = (Map.Entry)iterator.next();
				String encodedKey = URLEncoder.encode((String)parameter.getKey(), "UTF-8");
				String encodedValue = URLEncoder.encode((String)parameter.getValue(), "UTF-8");
				queryString.append(encodedKey).append("=").append(encodedValue).append("&");
			}
			if(queryString.length() == 0) {
				return "";
			} else {
				queryString.deleteCharAt(queryString.length() - 1);
				queryString.insert(0, "?");
				return queryString.toString();
			}
		} catch (RuntimeException runtimeexception) {
			throw RenderOrderComparator.wrapError(runtimeexception, "sz.ag(" + ')');
		}
	}
}
