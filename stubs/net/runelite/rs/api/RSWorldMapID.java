// Stand-in for the host program's net.runelite.rs.api.RSWorldMapID interface.
package net.runelite.rs.api;

public interface RSWorldMapID {
}
