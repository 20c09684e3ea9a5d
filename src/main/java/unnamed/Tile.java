package unnamed;

/**
 * One square of the scene on one level: its paint, the objects standing on it and the bridge tile
 * that is drawn beneath it. Also holds the camera height.
 */
public class Tile {
	static int cameraY;

	final int plane;
	final int x;
	final int y;
	int minPlane;
	int shape;
	int rotation;
	/**
	 * -1 means no texture; TextureLoader.get returns null for any negative id.
	 */
	int textureId = -1;
	final int[] heights = new int[4];
	final int[] underlayColors = new int[4];
	final int[] overlayColors = new int[4];
	int underlayRgb;
	int overlayRgb;
	boolean painted;
	SceneTileObject boundary;
	SceneWallTileObject wallDecoration;
	SceneGroundObject groundDecoration;
	/**
	 * A tile holds at most five objects; gameObjectCount tells how many of these slots are in use.
	 */
	final SceneDecorObject[] gameObjects = new SceneDecorObject[5];
	int gameObjectCount;
	Renderable itemBottom;
	Renderable itemMiddle;
	Renderable itemTop;
	long itemTag;
	int itemHeight;
	Tile linkedBelow;
	int drawCycle = -1;

	Tile(int plane, int x, int y) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.minPlane = plane;
	}
}
