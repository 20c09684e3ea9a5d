// Stand-in for the host program's net.runelite.rs.api.RSCoord interface.
package net.runelite.rs.api;

public interface RSCoord {
	int getPlane();
	int getX();
	int getY();
}
