// Stand-in for the host program's net.runelite.rs.api.RSFriend interface.
package net.runelite.rs.api;

public interface RSFriend {
}
