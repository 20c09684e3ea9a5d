package unnamed;

import java.util.HashMap;

/**
 * The status entries by id.
 */
public class EntryLookup {
	static final HashMap<Integer, StatusEntry> entries = new HashMap<>();

	static StatusEntry find(int id, byte guard) {
		// An unknown id gives null.
		return entries.get(id);
	}
}
