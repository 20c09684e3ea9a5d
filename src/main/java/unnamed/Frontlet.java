package unnamed;

/**
 * How far the camera sits above the tile it looks at; read as cameraHeightOffset * -1778066565.
 */
public class Frontlet {

	static int cameraHeightOffset;

	/**
	 * Holds only statics, so constructing one always throws.
	 */
	Frontlet() throws Throwable {
		throw new Error();
	}
}
