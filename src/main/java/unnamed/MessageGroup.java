package unnamed;

/**
 * The messages of one channel type, newest first, at most 100. A new message past the limit
 * reuses the oldest node.
 */
public class MessageGroup {
	static final int CAPACITY = 100;
	final MessageNode[] messages = new MessageNode[CAPACITY];
	int count;

	MessageNode create(int type, String text, String sender, String prefix, int guard) {
		// The last slot's node is reused once the group is full, so a full group allocates
		// nothing. It is first unlinked from both of its lists.
		MessageNode node = this.messages[CAPACITY - 1];
		if (node != null) {
			node.unlinkNode();
			node.unlinkFromList();
			node.set(type, sender, text, prefix);
		} else {
			node = new MessageNode(type, sender, text, prefix);
		}

		// Every message moves one slot older. The old last entry is overwritten, but its node
		// lives on as the new first.
		System.arraycopy(this.messages, 0, this.messages, 1, CAPACITY - 1);
		this.messages[0] = node;
		// count stops at CAPACITY, so getNode never returns an unfilled slot.
		if (this.count < CAPACITY) {
			++this.count;
		}

		return node;
	}

	MessageNode getNode(int index, int guard) {
		return index >= 0 && index < this.count ? this.messages[index] : null;
	}

	int size(int guard) {
		return this.count;
	}

	int getValue(int guard) {
		return this.size(guard);
	}

	static DefinitionDecoder[] getOptionTable(int guard) {
		return CallableTask.getDefaultSizes(guard);
	}

	/**
	 * Clears a component's menu option (slots 0 to 9) or, for slot 10, its target verb.
	 */
	static void setLabel(ScriptEvent event, int slot, int guard) {
		if (slot == 10) {
			event.targetVerb = null;
		} else {
			event.setString(slot, null, guard);
		}

	}
}
