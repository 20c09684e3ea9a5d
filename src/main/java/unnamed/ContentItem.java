package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An image named by a content document, with the request fetching it (null for a bad URL).
 */
public class ContentItem {
	final String url;
	UrlRequest request;

	ContentItem(String url, UrlResourceLoader loader) {
		this.url = url;
		try {
			this.request = loader.openRequest(new URL(url), 0);
		} catch (MalformedURLException e) {
			// A bad URL is no error here: the item keeps its url and gets a null request.
			this.request = null;
		}
	}
}
