package unnamed;

public class SceneReset {
	static IndexedSprite[] worldFlagSprites;

	/**
	 * Passes state and guard straight through to CurveTrack.changeGameState.
	 */
	static void changeGameState(int state, byte guard) {
		CurveTrack.changeGameState(state, guard);
	}
}
