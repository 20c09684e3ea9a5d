package unnamed;

/**
 * The route finder's grid, under the name PathFinder uses.
 */
public class InventoryCache extends PathGrid {
	InventoryCache(int rows, int columns) {
		// Rows and columns pass unchanged to PathGrid.
		super(rows, columns);
	}
}
