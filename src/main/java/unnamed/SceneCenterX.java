package unnamed;

/**
 * Holds one chunk coordinate; SceneCenterY holds its companion, chunkY.
 */
public class SceneCenterX {
	static int chunkX;
}
