// Stand-in for the host program's net.runelite.api.Point class: an immutable 2D point.
package net.runelite.api;

public final class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Point && ((Point) other).x == x && ((Point) other).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}

	@Override
	public String toString() {
		return "Point(" + x + ", " + y + ")";
	}
}
