package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat channel: its name, its rank settings and its members (PacketHeader entries, in join
 * order). The PacketBase updates change it.
 */
public class PacketSink {
	static int lookAtHeightOffset;

	String name;
	byte flags;
	byte alpha;
	long timestamp;
	final List<PacketHeader> entries = new ArrayList<>();

	int size(int guard) {
		return entries.size();
	}

	void accept(PacketHeader member, int guard) {
		entries.add(member);
	}

	void writeValue(int value, int guard) {
		this.timestamp = value;
	}

	/** The slot of the member with this name, or -1. */
	int lookupByName(String name, byte guard) {
		Username wanted = new Username(name);
		for (int i = 0; i < entries.size(); i++) {
			if (wanted.equals(entries.get(i).username)) {
				return i;
			}
		}
		return -1;
	}

	/** The member slots in name order. */
	int[] getTable(int guard) {
		Integer[] slots = new Integer[entries.size()];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i;
		}
		java.util.Arrays.sort(slots, (a, b) -> entries.get(a).username.compareTo(entries.get(b).username));
		int[] table = new int[slots.length];
		for (int i = 0; i < slots.length; i++) {
			table[i] = slots[i];
		}
		return table;
	}
}
