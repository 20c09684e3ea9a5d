package unnamed;

public class MacUrlLauncher {
	/**
	 * quiz is the caller's extra text; macOS's open command takes only the URL.
	 */
	static void open(String url, int mode, String quiz, int guard) {
		// mode and guard pass through unchanged to the common launcher.
		UrlLauncher.open(url, mode, guard);
	}
}
