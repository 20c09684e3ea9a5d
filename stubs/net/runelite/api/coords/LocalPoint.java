// Stand-in for the host program's net.runelite.api.coords.LocalPoint class: a position in the
// loaded scene, 128 units per tile.
package net.runelite.api.coords;

public final class LocalPoint {
	private final int x;
	private final int y;

	public LocalPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getSceneX() {
		return x >> 7;
	}

	public int getSceneY() {
		return y >> 7;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LocalPoint && ((LocalPoint) other).x == x && ((LocalPoint) other).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
