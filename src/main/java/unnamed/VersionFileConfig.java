package unnamed;

/**
 * Holds only static state. The throwing constructor means no instance can exist.
 */
public class VersionFileConfig {

	/**
	 * Name of the version file.
	 */
	public static final String VERSION_FILE_NAME = "version.dat";

	public static boolean versionLoaded;

	/**
	 * Always throws.
	 */
	VersionFileConfig() throws Throwable {
		throw new Error();
	}
}
