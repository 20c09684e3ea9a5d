// Stand-in for the host program's net.runelite.rs.api.RSWorldMapDecoration interface.
package net.runelite.rs.api;

public interface RSWorldMapDecoration {
}
