package unnamed;

public class MessageLookup {
	static MessageNode findMessage(int type, int index, int guard) {
		MessageGroup group = (MessageGroup)MessageCache.groups.get(type);
		// Returns null for an unknown type or for an index outside the group's range.
		return group == null ? null : group.getNode(index, guard);
	}
}
