package unnamed;

public class ArchiveValidator {
	/**
	 * True when the single sprite of the given id was found and decoded into the shared state.
	 */
	public static boolean isValid(Archive archive, int id, int guard) {
		// Loads as it checks: success leaves the sprite in the shared state.
		return SpriteLoader.loadSpriteBytesById(archive, id);
	}
}
