/*
 * Holds one tile position (x, y, level) as scaled ints. Also offers a static helper that empties a
 * shared sprite cache, rethrowing any runtime failure wrapped with a tag string.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class WorldMapDecoration implements RSWorldMapDecoration {
	static Archive2 jingleArchive = null;
	static final int DEFAULT_SIZE = 9;
	final int tileY;
	final int tileLevel;
	final int tileX;
	
	public static void clearPending(byte guard) {
		try {
			WorldMapElementDefinition.spriteCache.clear();
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "jn.ao(" + ')');
		}
	}
	
	WorldMapDecoration(int tileX, int tileY, int tileLevel) {
		// Each coordinate is stored multiplied by its own constant, and int multiplication wraps
		// on overflow, so the fields do not hold the raw coordinates.
		this.tileX = tileX * 1460200865;
		this.tileY = tileY * 1053806345;
		this.tileLevel = tileLevel * -768461149;
	}
}
