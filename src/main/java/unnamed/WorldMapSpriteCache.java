package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps rendered world map sprites by key, least recently used first out, up to a total size in
 * bytes.
 */
public class WorldMapSpriteCache {
	/**
	 * Access order: iteration runs least recently used first, and get moves an entry to the end.
	 */
	final LinkedHashMap sprites = new LinkedHashMap(16, 0.75F, true);
	final LinkedHashMap sizes = new LinkedHashMap();
	final int capacity;
	int used;

	WorldMapSpriteCache(int capacity) {
		this.capacity = capacity;
	}

	synchronized void store(Sprite sprite, long key, int size) {
		this.remove(key);
		this.sprites.put(Long.valueOf(key), sprite);
		this.sizes.put(Long.valueOf(key), Integer.valueOf(size));
		this.used += size;
		Iterator iterator = this.sprites.entrySet().iterator();

		// Evicts oldest first but never the key just stored, so one sprite larger than capacity
		// stays and used remains above capacity.
		while (this.used > this.capacity && iterator.hasNext()) {
			Object oldest = ((Map.Entry)iterator.next()).getKey();
			if (((Long)oldest).longValue() != key) {
				iterator.remove();
				this.used -= ((Integer)this.sizes.remove(oldest)).intValue();
			}
		}

	}

	synchronized Sprite get(long key) {
		return (Sprite)this.sprites.get(Long.valueOf(key));
	}

	synchronized void remove(long key) {
		if (this.sprites.remove(Long.valueOf(key)) != null) {
			this.used -= ((Integer)this.sizes.remove(Long.valueOf(key))).intValue();
		}

	}

	synchronized void reset() {
		this.sprites.clear();
		this.sizes.clear();
		this.used = 0;
	}
}
