package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat channel: its name, its rank settings and its members (PacketHeader entries, in join
 * order). The PacketBase updates change it.
 */
public class PacketSink {
	/**
	 * Nothing in the code shown here reads or writes this field.
	 */
	static int lookAtHeightOffset;

	String name;
	byte flags;
	byte alpha;
	long timestamp;
	final List<PacketHeader> entries = new ArrayList<>();

	/**
	 * The full channel as the server sends it when the player joins: its name, then a member count
	 * (byte) and per member the name, rank (byte) and world (short). The member updates
	 * (PacketBase) then apply on top of it.
	 */
	PacketSink(PacketBuffer buffer) {
		this.name = buffer.readString(0);
		// The count is an unsigned byte, so a channel arrives with 0 to 255 members. A count of 0
		// leaves the list empty.
		for (int count = buffer.readUnsignedByte(0); count > 0; --count) {
			PacketHeader member = new PacketHeader();
			member.username = new Username(buffer.readString(0));
			member.rank = buffer.readByte(0);
			// The world is read unsigned (0 to 65535) and stored scaled, as the field's other
			// reads expect.
			member.world = buffer.readUnsignedShort(0) * 420748563;
			this.entries.add(member);
		}
	}

	int size(int guard) {
		return entries.size();
	}

	/**
	 * The member is appended with no check for a name already present. A duplicate name is found
	 * first by lookupByName.
	 */
	void accept(PacketHeader member, int guard) {
		entries.add(member);
	}

	void writeValue(int value, int guard) {
		// The int is widened to the long field, so negative values keep their sign.
		this.timestamp = value;
	}

	/** The slot of the member with this name, or -1. */
	int lookupByName(String name, byte guard) {
		// Names are matched through Username.equals, not by comparing the raw strings.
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
		// The slots are boxed because Arrays.sort takes a comparator only for objects. That sort
		// is stable, so equal names keep their join order.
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
