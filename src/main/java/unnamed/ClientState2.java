package unnamed;

/**
 * The friends chat the player is in (null when none), the login timer, and the listener told
 * when varps were flushed.
 */
public class ClientState2 {

	static FriendsChat current;
	/**
	 * final, so the same timer object lasts for the whole run.
	 */
	static final RuneTimer session = new RuneTimer();
	static Listener listener;

	/** Told after the changed varps were flushed. */
	interface Listener {

		void dispatch(byte guard);
	}

	ClientState2() throws Throwable {
		throw new Error();
	}
}
