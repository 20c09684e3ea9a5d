package unnamed;

public class ChatUi {
	static void updateUsername(byte mode) {
		// Passes mode straight on; nothing else happens here.
		LoginStage.updateUsername(mode);
	}
}
