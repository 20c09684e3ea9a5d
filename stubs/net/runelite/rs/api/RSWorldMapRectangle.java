// Stand-in for the host program's net.runelite.rs.api.RSWorldMapRectangle interface.
package net.runelite.rs.api;

public interface RSWorldMapRectangle {
}
