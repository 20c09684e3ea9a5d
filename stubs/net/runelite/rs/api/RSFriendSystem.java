// Stand-in for the host program's net.runelite.rs.api.RSFriendSystem interface.
package net.runelite.rs.api;

public interface RSFriendSystem {
}
