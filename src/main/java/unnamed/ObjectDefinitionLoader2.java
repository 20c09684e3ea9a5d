package unnamed;

/**
 * Holds the location files of the regions being loaded (one per region, decrypted with the
 * region's key) and item lookups under the names some callers use.
 */
public class ObjectDefinitionLoader2 {
	static byte[][] locationFiles;

	/**
	 * load and loadItemDefinition make the same call; both ignore guard and pass a fixed value.
	 */
	public static ItemDef load(int id, int guard) {
		return ResourceHandle.loadItemDefinition(id, -1947648767);
	}

	public static ItemDef loadItemDefinition(int id, int guard) {
		return ResourceHandle.loadItemDefinition(id, -1947648767);
	}
}
