package unnamed;

/**
 * Holds the queue of pending reflection checks and the world map jump the scripts use.
 */
public class PatchCache {
	/**
	 * Checks wait here in arrival order until a tick answers them.
	 */
	static NodeDeque reflectStore = new NodeDeque();

	/**
	 * Shows the world map area and moves the view to the tile, at once when instant is set.
	 */
	static void sendRoute(int areaId, LocCheck tile, boolean instant, int guard) {
		World world = ItemKind.getWorld((byte) 0);
		world.setCurrentArea(areaId, 0);
		// Tile fields are stored scaled and read through their multipliers.
		world.setPosition(tile.plane * 1400406739, tile.x * -1887252523, tile.y * -1320399219, instant, (byte) 0);
	}
}
