package unnamed;

public class TileRotator {
	/**
	 * The guard is not used; SpriteLoader does all the loading.
	 */
	static IndexedSprite[] loadSprites(Archive archive, String groupName, String fileName, int guard) {
		return SpriteLoader.loadFramesByName(archive, groupName, fileName);
	}
}
