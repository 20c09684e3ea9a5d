package unnamed;

public class WorldListIcons {

	/**
	 * The star icons of the world list, loaded on first use.
	 */
	static IndexedSprite[] starSprites;

	WorldListIcons() {
	}
}
