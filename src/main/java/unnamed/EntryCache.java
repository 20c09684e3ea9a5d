package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A bounded list of named entries (friends, ignores, channel members) in display order, found by
 * current or previous name. Subclasses make the entries under one of the hook names below; each
 * default passes the call on to the next name, so overriding any one of a chain is enough.
 */
public abstract class EntryCache {
	final int capacity;
	int count = 0;
	AbstractNode[] entries;
	final HashMap byName;
	final HashMap byPreviousName;
	/**
	 * The order last sorted by, kept for lists read afresh.
	 */
	Comparator comparator;

	EntryCache(int capacity) {
		this.capacity = capacity;
		// This runs in the constructor, so a subclass override runs before the subclass's own
		// fields are set.
		this.entries = newNodeArray(capacity);
		// capacity / 8 is only the starting size; the maps grow as entries are added.
		this.byName = new HashMap(capacity / 8);
		this.byPreviousName = new HashMap(capacity / 8);
	}

	/**
	 * createNode, createNodeChecked, newEntry and createEntry call each other in a ring. A
	 * subclass must override one of them, or the first add recurses until the stack overflows.
	 */
	AbstractNode createNode() {
		return createNodeChecked(0);
	}

	AbstractNode createNodeChecked(int guard) {
		return newEntry(guard);
	}

	AbstractNode newEntry(int guard) {
		return createEntry();
	}

	AbstractNode createEntry() {
		return createNode();
	}

	AbstractNode[] newNodeArray(int size) {
		// newNodeArray through createEntryArray form a ring in the same way, and the constructor
		// calls it, so one of them must be overridden.
		return createNodeArray(size);
	}

	AbstractNode[] createNodeArray(int size) {
		return newNodeArrayChecked(size, (byte) 0);
	}

	AbstractNode[] newNodeArrayChecked(int size, byte guard) {
		return newEntryArray(size);
	}

	AbstractNode[] newEntryArray(int size) {
		return allocateEntries(size, (byte) 0);
	}

	AbstractNode[] allocateEntries(int size, byte guard) {
		return createEntryArray(size);
	}

	AbstractNode[] createEntryArray(int size) {
		return newNodeArray(size);
	}

	public int size(byte guard) {
		return count;
	}

	public int count(byte guard) {
		return count;
	}

	/**
	 * True when the list holds as many entries as it can.
	 */
	public boolean isBusy(byte guard) {
		return count >= capacity;
	}

	public AbstractNode get(int index, int guard) {
		// Checked against count, not the array length, so the empty slots past count can't be
		// read.
		if (index < 0 || index >= count) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return entries[index];
	}

	public AbstractNode findByCurrentName(Username name, int guard) {
		return name == null ? null : (AbstractNode) byName.get(name);
	}

	AbstractNode findByPreviousName(Username name) {
		return name == null ? null : (AbstractNode) byPreviousName.get(name);
	}

	/**
	 * The entry with this current name, else the one that had it before its last rename.
	 */
	public AbstractNode findEntry(Username name, short guard) {
		AbstractNode entry = findByCurrentName(name, 0);
		// A match on a current name wins over a match on a previous name.
		return entry != null ? entry : findByPreviousName(name);
	}

	/**
	 * Takes the entry with this current name off the list (a removal asked for by the player or
	 * the server); true when there was one.
	 */
	public boolean containsName(Username name, int guard) {
		return takeOff(findByCurrentName(name, guard));
	}

	public boolean containsNameOrSelf(Username name, int guard) {
		return findEntry(name, (short) 0) != null;
	}

	/**
	 * Takes the entry with this current or previous name off the list; true when there was one.
	 */
	public boolean containsFriend(Username name, int guard) {
		return takeOff(findEntry(name, (short) 0));
	}

	boolean takeOff(AbstractNode entry) {
		if (entry == null) {
			return false;
		}
		remove(entry, 0);
		return true;
	}

	/**
	 * True when an entry has this current name, or, with previous set, had it before.
	 */
	public boolean containsOrSelf(Username name, boolean previous, int guard) {
		// With previous false, only current names are checked.
		return findByCurrentName(name, guard) != null || previous && findByPreviousName(name) != null;
	}

	/**
	 * Appends an entry with the names; the list must not be full.
	 */
	public AbstractNode addEntry(Username name, Username previousName, int guard) {
		// A full list throws rather than dropping an entry.
		if (count >= capacity) {
			throw new IllegalStateException();
		}
		AbstractNode entry = createNode();
		entry.username = name;
		entry.previousUsername = previousName;
		entries[count++] = entry;
		mapEntry(entry);
		return entry;
	}

	void mapEntry(AbstractNode entry) {
		// Null names are not mapped. A later entry with the same name takes over the map slot.
		if (entry.username != null) {
			byName.put(entry.username, entry);
		}
		if (entry.previousUsername != null) {
			byPreviousName.put(entry.previousUsername, entry);
		}
	}

	void unmapEntry(AbstractNode entry) {
		// The key is removed only if it still maps to this entry, so dropping an older duplicate
		// keeps the newer one findable.
		if (entry.username != null && byName.get(entry.username) == entry) {
			byName.remove(entry.username);
		}
		if (entry.previousUsername != null && byPreviousName.get(entry.previousUsername) == entry) {
			byPreviousName.remove(entry.previousUsername);
		}
	}

	public void remove(AbstractNode entry, int guard) {
		// Removing an entry that is not in the list changes nothing.
		for (int i = 0; i < count; ++i) {
			if (entries[i] == entry) {
				unmapEntry(entry);
				--count;
				// Shifting keeps the display order: with count 5, removing index 1 leaves count 4
				// and copies slots 2 to 4 down to 1 to 3, then clears slot 4.
				System.arraycopy(entries, i + 1, entries, i, count - i);
				entries[count] = null;
				return;
			}
		}
	}

	public void rename(AbstractNode entry, Username name, Username previousName, byte guard) {
		// Unmapped under the old names first; otherwise the old keys would still find this entry.
		unmapEntry(entry);
		entry.username = name;
		entry.previousUsername = previousName;
		mapEntry(entry);
	}

	public void clear(byte guard) {
		Arrays.fill(entries, 0, count, null);
		count = 0;
		byName.clear();
		byPreviousName.clear();
	}

	public void clear(int guard) {
		clear((byte) 0);
	}

	public void sort(Comparator comparator, byte guard) {
		// Kept so finishReading can sort a reloaded list the same way.
		this.comparator = comparator;
		Arrays.sort(entries, 0, count, comparator);
	}

	/**
	 * Puts a freshly read list back in the order last sorted by.
	 */
	void finishReading(short guard) {
		if (comparator != null) {
			Arrays.sort(entries, 0, count, comparator);
		}
	}

	public int entryCount(byte guard) {
		return count;
	}

	public int getSize(byte guard) {
		return count;
	}

	AbstractNode findNode(Username name, int guard) {
		return findByCurrentName(name, guard);
	}

	public AbstractNode findByName(Username name, short guard) {
		return findEntry(name, guard);
	}

	AbstractNode createEntry(Username name, Username previousName, int guard) {
		return addEntry(name, previousName, guard);
	}

	void removeNode(AbstractNode entry, int guard) {
		remove(entry, guard);
	}

	void replaceNode(AbstractNode entry, Username name, Username previousName, byte guard) {
		rename(entry, name, previousName, guard);
	}

	public void reverse(short guard) {
		// Reversing leaves the comparator as it is, so a later finishReading sorts the list back.
		for (int i = 0, j = count - 1; i < j; ++i, --j) {
			AbstractNode entry = entries[i];
			entries[i] = entries[j];
			entries[j] = entry;
		}
	}
}
