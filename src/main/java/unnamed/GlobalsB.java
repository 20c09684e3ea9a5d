package unnamed;

/**
 * The model archive spot animations load from, and the fallback archive of the curve data.
 */
public class GlobalsB {

	static Archive secondArchive;
	static Archive fallbackArchive;

	/**
	 * Holds only statics, so constructing one always throws.
	 */
	GlobalsB() throws Throwable {
		throw new Error();
	}
}
