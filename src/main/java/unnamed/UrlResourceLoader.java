package unnamed;

import java.net.URL;

/**
 * A loader of URL resources (the client's one is PlayerState.current). It also holds the file
 * server worker.
 */
public abstract class UrlResourceLoader {
	static JagNetWorker worker;

	abstract UrlRequest openRequest(URL url, int guard);

	/**
	 * Hands the request straight to the subclass, with the guard unchanged.
	 */
	UrlRequest request(URL url, int guard) {
		return openRequest(url, guard);
	}

	/**
	 * The loader keeps no cache of its own, so there is nothing to drop.
	 */
	static void clearCache(int guard) {
	}
}
