// Stand-in for the host program's net.runelite.rs.api.RSWorldMapRenderer interface.
package net.runelite.rs.api;

public interface RSWorldMapRenderer {
	int getSurfaceOffsetX();
	int getSurfaceOffsetY();
}
