package unnamed;

/**
 * A member of a chat channel, who may be on the player's friend or ignore list.
 */
public class Selectable extends BuddyEntry {
	boolean isSelected(byte guard) {
		// A row without a username counts as neither a friend nor ignored.
		return this.username != null && TextCodec.friendSystem.isFriendOrSelf(this.username, true, 1093198108);
	}

	boolean isEnabled(int guard) {
		return this.username != null && TextCodec.friendSystem.isIgnoredName(this.username, 2027984135);
	}
}
