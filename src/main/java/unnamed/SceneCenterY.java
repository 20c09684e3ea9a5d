package unnamed;

/**
 * Holds chunkY, the companion of SceneCenterX.chunkX, in its own class.
 */
public class SceneCenterY {
	static int chunkY;
}
