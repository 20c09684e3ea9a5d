package unnamed;

/**
 * A member of a friends chat channel: a buddy entry whose world is kept as a plain number.
 */
public class FriendListMember extends Selectable {
	/**
	 * Stored plain, without the multiplier that some int fields carry.
	 */
	int world;
}
