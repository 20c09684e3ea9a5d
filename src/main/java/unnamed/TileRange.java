package unnamed;

public class TileRange {
	/**
	 * Called between the steps of a scene load. Sound is mixed on its own thread (SoundMixer), so
	 * nothing waits on this call.
	 */
	static void flushPending(int guard) {
	}
}
