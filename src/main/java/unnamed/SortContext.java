package unnamed;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The settings of a clan: its name, the guest switch and four rank settings, the members (name,
 * rank, extra-info bits, muted flag), the banned names and the owner slots. The setting entries of
 * a Region write into it; the 3800 script ops read it. Counts and slots are stored scaled: count
 * read as count * -2064719799, span (banned count) as span * 955408667, rowCount (owner slot) as
 * rowCount * -145414763 and rowSpan (replacement owner slot) as rowSpan * -565330701.
 */
public class SortContext {

	/** The clan's name. */
	String value;

	boolean enabled;

	byte flagA;

	byte flagB;

	byte flagC;

	byte flagD;

	int count;

	/**
	 * The five arrays from here to enabledFlags run in parallel, one entry per member; write and
	 * writeIndexed always resize all five together.
	 */
	long[] hashes = new long[0];

	String[] names = new String[0];

	int[] values = new int[0];

	int[] flags = new int[0];

	boolean[] enabledFlags = new boolean[0];

	int span;

	String[] labels = new String[0];

	int rowCount = 1111752125 * -1;

	int rowSpan = -433996741 * -1;

	/**
	 * Name-order cache for getArray; every change to the members sets it to null, so the next call
	 * sorts again.
	 */
	int[] sortedIndexes;

	/**
	 * Sets bits startBit..endBit (both included) of a member's extra info to value.
	 */
	void setRect(int member, int value, int startBit, int endBit, byte guard) {
		int width = endBit - startBit + 1;
		// Java shifts an int by the count mod 32, so 1 << 32 would be 1 and the mask would come
		// out empty; a full 32-bit width takes -1 instead. Bits 4..7 give width 4 and mask 0xF0.
		int mask = width >= 32 ? -1 : ((1 << width) - 1) << startBit;
		// value is shifted into place and cut to the mask, so its bits past the width never touch
		// neighbouring fields.
		flags[member] = flags[member] & ~mask | value << startBit & mask;
	}

	/**
	 * The bits startBit..endBit (both included) of a member's extra info.
	 */
	int getValueAt(int member, int startBit, int endBit, int guard) {
		int width = endBit - startBit + 1;
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		// Bits 4..7 of 0x1A5, for example, give 0xA.
		return flags[member] >>> startBit & mask;
	}

	/**
	 * Adds a member with its name hash, name and rank.
	 */
	void write(long hash, String memberName, int rank, int guard) {
		int size = -2064719799 * count;
		// Each array grows by one; the new member's extra info starts at 0 and its muted flag at
		// false.
		hashes = Arrays.copyOf(hashes, size + 1);
		names = Arrays.copyOf(names, size + 1);
		values = Arrays.copyOf(values, size + 1);
		flags = Arrays.copyOf(flags, size + 1);
		enabledFlags = Arrays.copyOf(enabledFlags, size + 1);
		hashes[size] = hash;
		names[size] = memberName;
		values[size] = rank;
		count = (size + 1) * -693431815;
		sortedIndexes = null;
	}

	/**
	 * Removes the member at index; the owner slots behind it move down with it.
	 */
	void writeIndexed(int index, int guard) {
		// index must lie in 0..size - 1; on an empty clan size - 1 is negative and the arrays
		// cannot be made.
		int size = -2064719799 * count;
		hashes = remove(hashes, index);
		String[] newNames = new String[size - 1];
		System.arraycopy(names, 0, newNames, 0, index);
		System.arraycopy(names, index + 1, newNames, index, size - index - 1);
		names = newNames;
		int[] newValues = new int[size - 1];
		System.arraycopy(values, 0, newValues, 0, index);
		System.arraycopy(values, index + 1, newValues, index, size - index - 1);
		values = newValues;
		int[] newFlags = new int[size - 1];
		System.arraycopy(flags, 0, newFlags, 0, index);
		System.arraycopy(flags, index + 1, newFlags, index, size - index - 1);
		flags = newFlags;
		boolean[] newMuted = new boolean[size - 1];
		System.arraycopy(enabledFlags, 0, newMuted, 0, index);
		System.arraycopy(enabledFlags, index + 1, newMuted, index, size - index - 1);
		enabledFlags = newMuted;
		count = (size - 1) * -693431815;
		// Owner slots hold member indexes, so they must follow the removal (see shiftSlot).
		rowCount = shiftSlot(-145414763 * rowCount, index) * 1111752125;
		rowSpan = shiftSlot(-565330701 * rowSpan, index) * -433996741;
		sortedIndexes = null;
	}

	/**
	 * Removes the banned name at index.
	 */
	void writeInt(int index, int guard) {
		int size = 955408667 * span;
		String[] newLabels = new String[size - 1];
		System.arraycopy(labels, 0, newLabels, 0, index);
		System.arraycopy(labels, index + 1, newLabels, index, size - index - 1);
		labels = newLabels;
		span = (size - 1) * 1907364115;
	}

	/**
	 * The index of the member with this name, or -1.
	 */
	int lookupIndex(String memberName, byte guard) {
		for (int i = 0; i < -2064719799 * count; ++i) {
			// The first match wins; null names are skipped.
			if (names[i] != null && names[i].equalsIgnoreCase(memberName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The member indexes ordered by name, case ignored; built again after each change.
	 */
	int[] getArray(int guard) {
		if (sortedIndexes == null) {
			int size = -2064719799 * count;
			Integer[] order = new Integer[size];
			for (int i = 0; i < size; ++i) {
				order[i] = i;
			}
			// Null names sort as empty, so they come first; the object sort is stable, so equal
			// names keep their index order.
			Arrays.sort(order, Comparator.comparing((Integer i) -> names[i] == null ? "" : names[i], String.CASE_INSENSITIVE_ORDER));
			sortedIndexes = new int[size];
			for (int i = 0; i < size; ++i) {
				sortedIndexes[i] = order[i];
			}
		}
		// This is the cached array itself; callers must not change it.
		return sortedIndexes;
	}

	static long[] remove(long[] array, int index) {
		long[] result = new long[array.length - 1];
		System.arraycopy(array, 0, result, 0, index);
		System.arraycopy(array, index + 1, result, index, array.length - index - 1);
		return result;
	}

	static int shiftSlot(int slot, int removed) {
		// A removed slot becomes -1 and a later slot moves down: removing 2 turns slot 5 into 4
		// and slot 2 into -1, and leaves slot 1 and slot -1 as they are.
		if (slot == removed) {
			return -1;
		}
		return slot > removed ? slot - 1 : slot;
	}

	/** The window mode that script op 5307 sets: 1 fixed, 2 resizable. */
	static int windowMode = 1;

	static void applyMode(int mode, byte guard) {
		windowMode = mode;
	}
}
