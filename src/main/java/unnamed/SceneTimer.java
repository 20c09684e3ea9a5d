package unnamed;

public class SceneTimer {
	/**
	 * Forgets the frame clock's history after a long step such as a scene load, so the main loop
	 * does not try to catch up on the time it took.
	 */
	static void reset(int guard) {
		// With no clock set, nothing is cleared.
		if (TextEditor.clock != null) {
			TextEditor.clock.clearHistory();
		}
	}
}
