package unnamed;

/**
 * Leaving the login screen for the game (or a lost connection): the login box's messages and
 * the world-select box are cleared.
 */
public class SessionReset {

	static void reset(byte guard) {
		// The four message lines are set to empty strings, not null.
		ClientState.response0 = "";
		ClientState.response1 = "";
		ClientState.response2 = "";
		ClientState.response3 = "";
		ClientState.worldSelectOpen = false;
	}

	SessionReset() throws Throwable {
		throw new Error();
	}
}
