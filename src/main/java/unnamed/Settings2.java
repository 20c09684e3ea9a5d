package unnamed;

/**
 * The settings cookie the client last stored in the browser, and the path parameter added to
 * the client's web links.
 */
public class Settings2 {

	/**
	 * Both strings start null; nothing in this class sets them.
	 */
	static String cookie;
	static String pathParameter;

	Settings2() throws Throwable {
		throw new Error();
	}
}
