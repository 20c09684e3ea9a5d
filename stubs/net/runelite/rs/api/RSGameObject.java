// Stand-in for the host program's net.runelite.rs.api.RSGameObject interface.
package net.runelite.rs.api;

public interface RSGameObject {
	RSRenderable getRenderable();
	int getStartX();
	int getStartY();
	int getEndX();
	int getEndY();
	int sizeX();
	int sizeY();
}
