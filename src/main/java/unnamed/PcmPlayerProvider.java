/*
 * Supplies PCM stream players: every factory method returns a new PcmAudioPlayer, and
 * createPlayerAt ignores its sample rate.
 */
package unnamed;

import net.runelite.rs.api.RSDevicePcmPlayerProvider;

public class PcmPlayerProvider implements ObjectCache, RSDevicePcmPlayerProvider {

	static final int SAMPLE_COUNT = 23;
	/** The body parts' texture palettes (PlayerComposition): empty, like its colour palettes. */
	public static short[][] sampleBuffers = new short[5][0];
	public static final int MODE_DEFAULT = 0;

	// 创建一个新的 PcmStreamPlayer
	@Override
	public PcmStreamPlayer createPlayer() {
		return new PcmAudioPlayer();
	}

	@Override
	public PcmStreamPlayer createPlayerAt(int sampleRate) {
		try {
			return new PcmAudioPlayer();
		} catch (RuntimeException e) {
			throw GrandExchangeOffer.wrapException(e, "ai.am(" + ')');
		}
	}

	PcmPlayerProvider() {
	}

	@Override
	public PcmStreamPlayer createPlayerDefault()
	{
		return new PcmAudioPlayer();
	}

}
