// Stand-in for the host program's net.runelite.rs.api.RSCollisionMap interface.
package net.runelite.rs.api;

public interface RSCollisionMap {
	int[][] getFlags();
}
