// Stand-in for the host program's net.runelite.rs.api.RSModel interface.
package net.runelite.rs.api;

import java.awt.Shape;

public interface RSModel extends RSRenderable, net.runelite.api.Model {
	Shape getConvexHull(int localX, int localY, int orientation, int tileHeight);
}
