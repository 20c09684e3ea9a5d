package unnamed;

/**
 * The login screen's step (which box the title screen shows) and its reset.
 */
public class LoginScreen {

	/** Shows login box step 0 (the welcome box). */
	static void setStage(int step, byte guard) {
		Actor.setLoginStep(step, 0);
	}

	/** Back to the welcome box with empty messages, keeping the typed username. */
	void reset(int guard) {
		ClientState.response1 = "";
		ClientState.response2 = "";
		ClientState.response3 = "";
		setStage(0, (byte) 0);
	}
}
