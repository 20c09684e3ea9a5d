// Stand-in for the host program's net.runelite.api.FriendContainer interface.
package net.runelite.api;

public interface FriendContainer {
	Object findByName(String name);
}
