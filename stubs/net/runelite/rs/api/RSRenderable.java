// Stand-in for the host program's net.runelite.rs.api.RSRenderable interface.
package net.runelite.rs.api;

import java.awt.Shape;

public interface RSRenderable {
	RSModel getModel();
	Shape getCachedBounds();
}
