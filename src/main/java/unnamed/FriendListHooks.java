package unnamed;

/**
 * Told whenever the friend list changes; the host may install one.
 */
public abstract class FriendListHooks {
	/**
	 * This stays null until the host installs one.
	 */
	static FriendListHooks listener;

	abstract void refresh(byte guard);
}
