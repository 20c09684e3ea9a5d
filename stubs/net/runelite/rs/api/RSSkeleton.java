// Stand-in for the host program's net.runelite.rs.api.RSSkeleton interface.
package net.runelite.rs.api;

public interface RSSkeleton {
	int getCount();
	int[] getTypes();
	int[][] getList();
}
