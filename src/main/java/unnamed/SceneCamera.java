package unnamed;

/**
 * setPosition always overwrites all three focus fields together.
 */
public class SceneCamera {
	static int focusX;
	static int focusHeight;
	static int focusZ;

	/**
	 * Sets the point the camera follows.
	 */
	static void setPosition(int x, int height, int z, byte guard) {
		focusX = x;
		focusHeight = height;
		focusZ = z;
	}
}
