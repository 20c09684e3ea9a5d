package unnamed;

/**
 * The login screen's step (which box the title screen shows) and its reset.
 */
public class LoginScreen {

	/**
	 * The login exchange's step (client.loginStep): every state that logs in (20, 40, 45, 50)
	 * starts it at 0. The login box keeps its step, so an answer that only sets a message shows
	 * it on the box the login was started from.
	 */
	static void setStage(int step, byte guard) {
		client.loginStep = step;
	}

	/** Empty messages, and the login exchange back at its first step. */
	void reset(int guard) {
		// Clears all three message lines before the exchange goes back to step 0.
		ClientState.response1 = "";
		ClientState.response2 = "";
		ClientState.response3 = "";
		setStage(0, (byte) 0);
	}
}
