package unnamed;

/**
 * The terrain files of the loaded regions are SelectionManager.terrainFiles; this class reaches
 * them under that name too.
 */
public class MenuEntry extends SelectionManager {
	MenuEntry() throws Throwable {
	}

	/**
	 * Only forwards the size to the Matrix4 pool; the guard is unused.
	 */
	static void initPool(int size, int guard) {
		Matrix4.initPool(size);
	}
}
