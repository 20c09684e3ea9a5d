package unnamed;

/**
 * A decoration hung on a wall (location types 4 to 8): up to two models, set off from the tile
 * centre by an offset.
 */
public class SceneWallTileObject {
	long hash;
	Renderable objectA;
	/**
	 * May stay null when the decoration has a single model.
	 */
	Renderable objectB;
	int x;
	int y;
	int height;
	int orientation;
	int orientation2;
	int xOffset;
	int yOffset;
	int flags;
}
