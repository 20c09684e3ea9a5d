// Stand-in for the host program's net.runelite.rs.api.RSFriendSystem interface.
package net.runelite.rs.api;

import net.runelite.api.FriendContainer;

public interface RSFriendSystem {
	FriendContainer getFriendContainer();
	RSIgnoreList getIgnoreContainer();
	boolean isFriended(RSUsername name, boolean mustBeLoggedIn);
	void addFriend(String name);
	void addIgnore(String name);
	void removeFriend(String name);
	void removeIgnore(String name, boolean sendPacket);
}
