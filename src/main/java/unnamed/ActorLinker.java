package unnamed;

public class ActorLinker {
	/**
	 * Closes the right-click menu.
	 */
	static void clearLinks(byte guard) {
		client.isMenuOpen = false;
	}

	/**
	 * Closes the menu and leaves only the default option in it.
	 */
	static void resetMenu(byte guard) {
		ClientUtils.resetPlayerOptions(guard);
	}
}
