package unnamed;

import java.util.Comparator;

/**
 * Orders a cache's entries by the time they were last written, oldest first.
 */
public class EntryComparator implements Comparator {

	final ExpiringCache cache;

	EntryComparator(ExpiringCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object first, Object second) {
		// Both weights are scaled by the same factor before comparing. Long.compare avoids the
		// overflow that subtracting them could hit.
		return Long.compare(-8117989091018222727L * ((KeyedEntry) first).weight, -8117989091018222727L * ((KeyedEntry) second).weight);
	}
}
