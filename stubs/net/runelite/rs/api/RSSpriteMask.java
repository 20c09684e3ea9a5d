// Stand-in for the host program's net.runelite.rs.api.RSSpriteMask interface.
package net.runelite.rs.api;

public interface RSSpriteMask {
	int getWidth();
	int getHeight();
	int[] getXWidths();
	int[] getXStarts();
	boolean contains(int x, int y);
}
