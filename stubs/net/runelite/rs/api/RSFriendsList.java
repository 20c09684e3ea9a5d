// Stand-in for the host program's net.runelite.rs.api.RSFriendsList interface.
package net.runelite.rs.api;

import net.runelite.api.FriendContainer;

public interface RSFriendsList extends FriendContainer {
}
