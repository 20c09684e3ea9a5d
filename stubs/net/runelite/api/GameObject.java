// Stand-in for the host program's net.runelite.api.GameObject interface.
package net.runelite.api;

public interface GameObject extends TileObject {
	Point getSceneMinLocation();
}
