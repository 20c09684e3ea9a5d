package unnamed;

/**
 * The canvas height; read as height * -1863231711. The shell sets it when the canvas is built.
 */
public class ViewportSize {

	static int height;

	/**
	 * Holds statics only; the constructor throws, so no instance is ever made.
	 */
	ViewportSize() throws Throwable {
		throw new Error();
	}
}
