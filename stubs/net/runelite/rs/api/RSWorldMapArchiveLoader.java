// Stand-in for the host program's net.runelite.rs.api.RSWorldMapArchiveLoader interface.
package net.runelite.rs.api;

public interface RSWorldMapArchiveLoader {
}
