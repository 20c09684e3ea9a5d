package unnamed;

/**
 * One chat message: its id, the cycle it arrived in, its channel type, sender, prefix and text.
 * Whether the sender is a friend or ignored is looked up once and kept until reset or tick.
 */
public class MessageNode extends LinkedDualNode {
	int messageId;
	int timestamp;
	int category;
	String sender;
	Username senderName;
	String prefix;
	String text;
	int friendState;
	int ignoreState;

	MessageNode(int type, String sender, String text, String prefix) {
		this.set(type, sender, text, prefix);
	}

	void set(int type, String sender, String text, String prefix) {
		// Each set takes a fresh id, so a reused node counts as a new message.
		this.messageId = (MessageCache.nextId++) * -1727566537;
		this.timestamp = client.cycle * -2135818467 * 447716791;
		this.category = type * -762832185;
		this.sender = sender;
		this.senderName = sender == null ? null : new Username(sender);
		this.text = text;
		this.prefix = prefix;
		// 0 means not yet known. The two kind checks compute 1 (yes) or 2 (no) on first use and
		// keep it.
		this.friendState = 0;
		this.ignoreState = 0;
	}

	void reset(int guard) {
		this.friendState = 0;
	}

	void update(int guard) {
		this.friendState = 0;
		this.ignoreState = 0;
	}

	void tick(int guard) {
		this.ignoreState = 0;
	}

	boolean isPrimaryKind(short guard) {
		if (this.friendState == 0) {
			// A message with no sender never counts as from a friend.
			this.friendState = this.senderName != null && TextCodec.friendSystem.isFriendOrSelf(this.senderName, false, 1093198108) ? 1 : 2;
		}

		return this.friendState == 1;
	}

	boolean isSecondaryKind(byte guard) {
		if (this.ignoreState == 0) {
			this.ignoreState = this.senderName != null && TextCodec.friendSystem.isNameIgnored(this.senderName) ? 1 : 2;
		}

		return this.ignoreState == 1;
	}
}
