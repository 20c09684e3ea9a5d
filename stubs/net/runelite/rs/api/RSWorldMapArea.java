// Stand-in for the host program's net.runelite.rs.api.RSWorldMapArea interface.
package net.runelite.rs.api;

public interface RSWorldMapArea {
	int getRegionLowX();
	int getRegionLowY();
	RSCoord coord(int x, int y);
}
