package unnamed;

/**
 * The cache of decoded login-screen option texts, cleared on a cache reset.
 */
public class ClientStatics {

	static final LruCache cache = new LruCache(32);

	static void clearCache(byte guard) {
		cache.clear();
	}

	ClientStatics() throws Throwable {
		throw new Error();
	}
}
