package unnamed;

public class AnimInstructions {

	/**
	 * Scene x of the middle of the mouse ray through the viewport.
	 */
	static int cachedIndex;

	/**
	 * Package-private, so only code in this package can make one.
	 */
	AnimInstructions() {
	}
}
