package unnamed;

public class ActorAttachments {
	/**
	 * Shows a location's model as part of a player from startDelay to endDelay cycles from now,
	 * standing on the location's tile; the player then covers the tiles from (x + dx1, y + dy1)
	 * to (x + dx2, y + dy2).
	 */
	static void attachObject(int plane, int x, int y, int type, int rotation, int layer, int startDelay, int objectId, int endDelay, byte dx1, byte dy1, byte dx2, byte dy2, Actor actor, int guard) {
		BitFlags definition = ArchiveStore.getObjectDefinition(objectId, -2074111443);
		if (definition == null) {
			return;
		}
		int[][] heights = LandscapeLoader.tileHeights[plane];
		// Mean of the tile's four corner heights (sum >> 2); corners 0, 0, 128 and 128 give 64.
		// Reads x + 1 and y + 1, so the tile must not be on the last row or column.
		int height = heights[x][y] + heights[x + 1][y] + heights[x][y + 1] + heights[x + 1][y + 1] >> 2;
		// Tile centre in scene units: tile 3 gives 3 * 128 + 64 = 448.
		Renderable renderable = definition.getEntity(type, rotation, heights, x * 128 + 64, height, y * 128 + 64, 0);
		if (renderable == null) {
			return;
		}
		int cycle = client.cycle * -2135818467;
		actor.transformModel = renderable.getModel();
		actor.transformStartCycle = (cycle + startDelay) * -619515915;
		actor.transformEndCycle = (cycle + endDelay) * -2106755577;
		// min and max let the two corners come in either order.
		actor.minX = (x + Math.min(dx1, dx2)) * -628886085;
		actor.minY = (y + Math.min(dy1, dy2)) * -2021719963;
		actor.maxX = (x + Math.max(dx1, dx2)) * -1462397331;
		actor.maxY = (y + Math.max(dy1, dy2)) * 1217001771;
	}
}
