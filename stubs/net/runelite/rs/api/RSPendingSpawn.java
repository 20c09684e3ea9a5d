// Stand-in for the host program's net.runelite.rs.api.RSPendingSpawn interface.
package net.runelite.rs.api;

public interface RSPendingSpawn {
}
