package unnamed;

/**
 * Holds the one client object that the host created.
 */
public final class ClientHolder {

	/**
	 * Static, so there is at most one per class loader.
	 */
	static client instance;

	ClientHolder() throws Throwable {
		throw new Error();
	}
}
