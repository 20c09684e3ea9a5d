package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Job 7: the HTTP/REST pieces that work offline (the fetch over HTTP: WorldListTest). */
class HttpPiecesTest {

	@Test
	void requestIsDescribedByHeadersAndBody() throws Exception {
		RequestHeaders headers = new RequestHeaders();
		headers.setBearerToken("tok", (byte) 0);
		headers.setContentType(MimeType.APPLICATION_JSON, 0);
		headers.setAcceptWeight(MimeType.APPLICATION_JSON, 0);
		assertEquals(Map.of("Authorization", "Bearer tok", "Content-Type", "application/json", "Accept", "application/json"),
				headers.getHeaders());

		JsonContent body = new JsonContent("{\"id\":5,\"name\":\"caf\u00e9\"}");
		assertSame(MimeType.APPLICATION_JSON, body.getContentType());
		JSONObject back = new JSONObject(new String(body.getEncodedBytes(0), "UTF-8"));
		assertEquals(5, back.getInt("id"));
		assertEquals("caf\u00e9", back.getString("name"));

		Map<String, String> form = new LinkedHashMap<>();
		form.put("user", "a b");
		form.put("q", "x&y=\u00e9");
		assertEquals("?user=a+b&q=x%26y%3D%C3%A9", new String(new FormEncodedBody(form).getEncodedBytes(0), "UTF-8"));
	}

	@Test
	void headerRulesAndErrors() throws Exception {
		RequestHeaders headers = new RequestHeaders();
		// Accept lists the types by weight, highest first, clamped to 0..1 with two decimals.
		headers.putAcceptWeight(MimeType.TEXT_PLAIN, 0.333F, 0);
		headers.setAcceptWeight(MimeType.APPLICATION_JSON, 0);
		assertEquals("application/json,text/plain;q=0.33", headers.getHeaders().get("Accept"));
		headers.putAcceptWeight(MimeType.TEXT_PLAIN, 1.5F, 0);
		headers.putAcceptWeight(MimeType.APPLICATION_JSON, -1F, 0);
		assertEquals("text/plain,application/json;q=0", headers.getHeaders().get("Accept"));

		headers.setBasicToken("abc");
		assertEquals("Basic abc", headers.getHeaders().get("Authorization"));
		headers.setHeader("X-Null", null, 0);
		headers.setHeader("", "v", 0);
		assertEquals("", headers.getHeaders().get("X-Null"));
		assertFalse(headers.getHeaders().containsKey(""));
		headers.removeHeader("X-Null", 0);
		assertFalse(headers.getHeaders().containsKey("X-Null"));

		// An empty form has no '?'; a top-level JSON array is kept under one key; text that is
		// not JSON is refused.
		assertEquals(0, new FormEncodedBody(new LinkedHashMap<>()).getEncodedBytes(0).length);
		assertEquals("{\"arrayValues\":[1,2]}", new String(new JsonContent("[1,2]").getEncodedBytes(0), "UTF-8"));
		assertThrows(UnsupportedEncodingException.class, () -> new JsonContent("hello"));
		assertThrows(UnsupportedEncodingException.class, () -> new JsonContent("{\"a\":".getBytes()));
	}

	@Test
	void configDocumentWithoutVersionIsRefused() {
		ConfigLoader loader = new ConfigLoader();
		assertEquals(-1, loader.getState((byte) 0));
		assertFalse(loader.loadJsonString("{\"title\":\"x\"}", null));
		assertEquals(6, loader.getState((byte) 0));
		assertFalse(new ConfigLoader().loadJsonString("[1]", null));
		assertFalse(new ConfigLoader().loadJsonString("nope", null));
		// advance does nothing when no download was started.
		loader.advance(null, 0);
		assertEquals(6, loader.getState((byte) 0));
		assertFalse(loader.setSource("", "", null, 0));
	}
}
