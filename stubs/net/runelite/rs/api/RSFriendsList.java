// Stand-in for the host program's net.runelite.rs.api.RSFriendsList interface.
package net.runelite.rs.api;

public interface RSFriendsList {
}
