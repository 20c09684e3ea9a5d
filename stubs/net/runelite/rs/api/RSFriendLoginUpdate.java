// Stand-in for the host program's net.runelite.rs.api.RSFriendLoginUpdate interface.
package net.runelite.rs.api;

public interface RSFriendLoginUpdate {
}
