// Stand-in for the host program's net.runelite.rs.api.RSWorldMapAreaData interface.
package net.runelite.rs.api;

public interface RSWorldMapAreaData {
}
