package unnamed;

/**
 * The random.dat file the server's random seed is kept in.
 */
public class RandomDatHolder {

	static BufferedFile file;

	RandomDatHolder() throws Throwable {
		// The constructor always throws, so the class is reached only through its static file.
		throw new Error();
	}
}
