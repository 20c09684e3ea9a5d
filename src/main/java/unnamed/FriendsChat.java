package unnamed;

/**
 * The friends chat channel the player is in: its name, its owner's name (label), the player's id
 * in it and the update count, and its members.
 */
public class FriendsChat extends EntryCache {

	String name;
	String label;
	/** Read as id * 1731323493. */
	int id;
	long version;
	/** Whether the members' friend marks still match the friend list. */
	boolean friendMarksValid;

	FriendsChat() {
		// 100 is the entry cache capacity given to EntryCache.
		super(100);
	}

	/** The members, whom the friends chat ops read as buddies that may be friends or ignored. */
	@Override
	AbstractNode createEntry() {
		return new Selectable();
	}

	@Override
	AbstractNode[] newEntryArray(int size) {
		return new Selectable[size];
	}

	/** The friend list changed: the members' friend marks are looked up again when next shown. */
	void clearFriends() {
		// Only a flag is cleared here; the lookups wait until the members are next shown.
		this.friendMarksValid = false;
	}
}
