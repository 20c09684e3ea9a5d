// Stand-in for the host program's net.runelite.rs.api.RSWorldMapSectionType interface.
package net.runelite.rs.api;

public interface RSWorldMapSectionType {
}
