package unnamed;

/**
 * Holds the socket of a login attempt between the connect step and the login response.
 */
public class SocketSlot {

	BufferedSocket value;

	BufferedSocket getValue(int guard) {
		return this.value;
	}

	void set(BufferedSocket socket) {
		this.value = socket;
	}

	void clear(byte guard) {
		// Only the reference is dropped; the socket is not closed here.
		this.value = null;
	}
}
