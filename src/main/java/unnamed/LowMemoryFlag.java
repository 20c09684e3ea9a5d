package unnamed;

/**
 * The number of requests still waiting to be loaded; read as value * -2060820501.
 */
public class LowMemoryFlag {

	static int value;

	/**
	 * The constructor always throws, so only the static field is of use.
	 */
	LowMemoryFlag() throws Throwable {
		throw new Error();
	}
}
