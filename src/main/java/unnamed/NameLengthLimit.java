package unnamed;

public class NameLengthLimit {

	/**
	 * The longest name allowed: 12 characters, whatever the login mode.
	 */
	static int forMode(LoginMode mode, byte guard) {
		// NameCheck rejects any longer name with code 2.
		return 12;
	}
}
