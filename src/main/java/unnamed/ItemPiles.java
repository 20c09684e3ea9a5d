package unnamed;

public class ItemPiles {
	/**
	 * Rebuilds the tile's shown item pile from its ground item list.
	 */
	static void update(int level, int x, int y, byte guard) {
		LocationManager.refreshGroundItems(level, x, y, guard);
	}
}
