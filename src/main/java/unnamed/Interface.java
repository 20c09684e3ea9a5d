package unnamed;

public class Interface {
	static String currentHintText;

	/**
	 * Stops the playing song: it fades out over outDelay and outDuration.
	 */
	static void stopSong(int outDelay, int outDuration, int guard) {
		// The guard is not read; both timings pass through unchanged.
		SelectionManager.fadeOutSongs(outDelay, outDuration);
	}
}
