package unnamed;

public class GameConstants {

	public static final int VIEW_WIDTH = 62;
	static final float SCALE = 3.0F;
	public static final int PANEL_COUNT = 11;
	public static final int TAB_COUNT = 6;

	public static final int NO_INDEX = -1;

	public static final int ICON_SIZE = 61;
	public static final int OFFSET_NEG = -3;
	public static final int BORDER = 4;
	static SectorArchive masterIndex;

	/**
	 * Constant holder with the cache's master index; the constructor always throws, so no instance exists.
	 */
	GameConstants() throws Throwable {
		throw new Error();
	}
}
