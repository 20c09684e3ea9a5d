// Stand-in for the host program's net.runelite.rs.api.RSDbTableType interface.
package net.runelite.rs.api;

public interface RSDbTableType {
	int[][] getTypes();
	Object[][] getDefaultValues();
}
