// Stand-in for the host program's net.runelite.api.coords.WorldPoint class: a tile of the world
// map on a plane.
package net.runelite.api.coords;

import net.runelite.rs.api.RSClient;

public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public static WorldPoint fromScene(Object client, int sceneX, int sceneY, int plane) {
		RSClient rsClient = (RSClient) client;
		return new WorldPoint(sceneX + rsClient.getBaseX(), sceneY + rsClient.getBaseY(), plane);
	}

	public static WorldPoint fromLocal(Object client, int localX, int localY, int plane) {
		return fromScene(client, localX >> 7, localY >> 7, plane);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof WorldPoint)) {
			return false;
		}
		WorldPoint point = (WorldPoint) other;
		return point.x == x && point.y == y && point.plane == plane;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString() {
		return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")";
	}
}
