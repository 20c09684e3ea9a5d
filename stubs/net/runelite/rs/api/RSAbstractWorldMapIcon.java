// Stand-in for the host program's net.runelite.rs.api.RSAbstractWorldMapIcon interface.
package net.runelite.rs.api;

import net.runelite.api.coords.WorldPoint;

public interface RSAbstractWorldMapIcon {
	WorldPoint getCoordinate();
	RSCoord getRSCoordinate();
	int getType();
}
