package unnamed;

public class ImageDecoderHelper {

	ImageDecoderHelper() {
	}

	/**
	 * Sets the repeat rate and the first-repeat delay, in client cycles, of the key bound to the
	 * component's op slot (0 to 9, or 10 for the target op).
	 */
	static void setCoordinate(ScriptEvent component, int slot, int rate, int delay, byte guard) {
		// Both arrays are created together on first use. Slots 0 to 9 are the ops and 10 is the
		// target op.
		if (component.opKeyRates == null) {
			component.opKeyRates = new int[11];
			component.opKeyDelays = new int[11];
		}
		component.opKeyRates[slot] = rate;
		component.opKeyDelays[slot] = delay;
	}
}
