package unnamed;

/**
 * A decoration lying flat on a tile (location type 22).
 */
public class SceneGroundObject {
	long hash;
	/**
	 * A single model, with no orientation or offset, unlike wall decorations.
	 */
	Renderable objectA;
	int x;
	int y;
	int height;
	int flags;
}
