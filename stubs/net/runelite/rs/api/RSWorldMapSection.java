// Stand-in for the host program's net.runelite.rs.api.RSWorldMapSection interface.
package net.runelite.rs.api;

public interface RSWorldMapSection {
}
