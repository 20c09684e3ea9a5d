package unnamed;

public class DialogCallbacks {
	/**
	 * Tells the host that the player answered a dialog, before the answer is sent.
	 */
	static void onDialogProcessed(int value, int buttonId) {
		// The button id sits above the low byte, and only the low 8 bits of value are kept: button
		// 3 with value 5 gives 3 << 8 | 5 = 773.
		client.post(new ClientEvent("dialogProcessed", buttonId << 8 | value & 255));
	}
}
