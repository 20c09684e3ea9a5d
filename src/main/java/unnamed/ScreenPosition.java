package unnamed;

public class ScreenPosition {
	static int baseX;
	/**
	 * Two independent caches, each constructed with size 64.
	 */
	static LruCache cache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);
}
