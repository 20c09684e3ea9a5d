/*
 * Defines a fixed set of named constants, each wrapping one string, alongside static counters and
 * a name slot that other code can update. Instances come only from the package-private
 * constructor.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapCacheName;

public class WorldMapCacheName implements RSWorldMapCacheName {
	public static final WorldMapCacheName DETAILS = new WorldMapCacheName("details");
	public static final WorldMapCacheName COMPOSITE_TEXTURE = new WorldMapCacheName("compositetexture");
	public static final WorldMapCacheName COMPOSITE_MAP = new WorldMapCacheName("compositemap");
	public static final WorldMapCacheName LABELS = new WorldMapCacheName("labels");
	static final WorldMapCacheName AREA = new WorldMapCacheName("area");
	static final int MAX_ID = 17;
	static int loadCount = 0;
	static String lastName = null;
	/**
	 * Set once by the constructor and never reassigned, because the field is final.
	 */
	public final String name;

	WorldMapCacheName(String name) {
		this.name = name;
	}
}
