package unnamed;

/**
 * Forwards x, y, width and height unchanged to SelectionManager.setSongFades.
 */
public class SelectionLayout {
	static void applyBounds(int x, int y, int width, int height, byte guard) {
		SelectionManager.setSongFades(x, y, width, height);
	}
}
