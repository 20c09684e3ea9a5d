// Stand-in for the host program's net.runelite.rs.api.RSWorldMapCacheName interface.
package net.runelite.rs.api;

public interface RSWorldMapCacheName {
}
