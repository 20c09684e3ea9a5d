package unnamed;

/**
 * Makes the audio output players.
 */
public interface ObjectCache {
	PcmStreamPlayer createPlayer();

	/**
	 * Of the three, only this one takes a sample rate.
	 */
	PcmStreamPlayer createPlayerAt(int sampleRate);

	PcmStreamPlayer createPlayerDefault();
}
