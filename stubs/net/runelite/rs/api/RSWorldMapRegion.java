// Stand-in for the host program's net.runelite.rs.api.RSWorldMapRegion interface.
package net.runelite.rs.api;

public interface RSWorldMapRegion {
}
