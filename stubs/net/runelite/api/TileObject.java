// Stand-in for the host program's net.runelite.api.TileObject interface.
package net.runelite.api;

public interface TileObject {
	int getId();
	long getHash();
	int getPlane();
	void setPlane(int plane);
}
