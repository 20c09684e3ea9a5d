// Stand-in for the host program's net.runelite.rs.api.RSFloorOverlayDefinition interface.
package net.runelite.rs.api;

public interface RSFloorOverlayDefinition {
	int getTexture();
	int getPrimaryRgb();
}
