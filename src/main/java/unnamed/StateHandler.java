package unnamed;

/**
 * The logged-in session's transient state that a client reset drops: the outgoing packet queue
 * and the server connection.
 */
public class StateHandler {

	void reset(byte guard) {
		client.connection.reset();
		// The socket is nulled after closing, so a second reset skips the close.
		if (client.socket != null) {
			client.socket.close();
			client.socket = null;
		}
	}
}
