package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the records of an ArchiveCache by id, from 0 to its entry count.
 */
public class ArchiveIterator implements Iterator {
	final ArchiveCache cache;
	int next = 0;

	ArchiveIterator(ArchiveCache cache) {
		this.cache = cache;
	}

	@Override
	public boolean hasNext() {
		// Ids run from 0 to the entry count minus one.
		return next < cache.hashMultiplierValue * -666783679;
	}

	@Override
	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// Each record is fetched only when next reaches it.
		return cache.getRecord(next++);
	}
}
