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
}
