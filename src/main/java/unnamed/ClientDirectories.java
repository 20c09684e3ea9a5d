package unnamed;

import java.io.File;

/**
 * The folder that the preferences files go to: the cache folder once it is open, else the user's
 * home.
 */
public class ClientDirectories {

	/**
	 * Starts at the user's home, read once when the class is loaded.
	 */
	static File preferencesDirectory = new File(System.getProperty("user.home"));

	ClientDirectories() throws Throwable {
		throw new Error();
	}
}
