package unnamed;

/**
 * Bounded cache of decoded definitions and sprites; see LruCache.
 */
public class ReferenceCache extends LruCache {
	public ReferenceCache(int capacity) {
		// The capacity is handed unchanged to LruCache.
		super(capacity);
	}
}
