// Stand-in for the host program's net.runelite.rs.api.RSWorldMap interface.
package net.runelite.rs.api;

public interface RSWorldMap {
	float getWorldMapZoom();
}
