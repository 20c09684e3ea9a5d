package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** The player mixes its stream tree into a buffer, no audio device needed; a finished stream leaves the mixer. */
class AudioMixTest {

	/** A stream that adds a constant to every sample and counts what it skipped. */
	static class Tone extends PcmStreamBase {
		/**
		 * Added to every sample written, so a buffer value equal to the sum of the levels shows
		 * each tone mixed exactly once.
		 */
		final int level;
		int read;
		int skipped;

		Tone(int level, int read) {
			this.level = level;
			this.read = read;
		}

		@Override
		protected void writeMixed(int[] samples, int offset, int length) {
			for (int i = offset; i < offset + length; ++i) {
				samples[i] += level;
			}
		}

		@Override
		protected void writeSamples(int[] samples, int offset, int length) {
			writeMixed(samples, offset, length);
		}

		@Override
		protected void skipSamples(int length) {
			// Counts skipped samples so a test can tell a skipped stream from one that mixed
			// nothing.
			skipped += length;
		}

		@Override
		protected int readCount() {
			return read;
		}

		@Override
		protected int getRemaining() {
			return 0;
		}

		@Override
		protected PcmStreamBase getNext2() {
			return null;
		}

		@Override
		protected PcmStreamBase getTail() {
			return null;
		}

		@Override
		protected PcmStreamBase getParent() {
			return null;
		}

		@Override
		protected void setPosition(int value) {
		}

		@Override
		protected PcmStreamBase getLinked() {
			return null;
		}

		@Override
		protected void setRemaining(int value) {
		}

		@Override
		protected PcmStreamBase getChainHead() {
			return null;
		}

		@Override
		protected int getCapacity() {
			return 0;
		}

		@Override
		protected void setCapacity(int value) {
		}
	}

	@Test
	void mixesEveryStreamOfTheTreeIntoTheBuffer() {
		PcmStreamPlayer player = new PcmStreamPlayer();
		PcmMixer mixer = new PcmMixer();
		Tone low = new Tone(100, 0);
		Tone high = new Tone(23, 0);
		// a silent sound played once, ten samples long
		AnimationPlayer once = AnimationPlayer.create(new RawSound(22050, new byte[10], 0, 0), 100, 256);
		mixer.addStream(low);
		mixer.addStream(once);
		mixer.addStream(high);
		player.setStream(mixer);
		int[] buffer = new int[256];
		// A leftover value: only the clearing before mixing makes it 123 rather than 999 + 123 =
		// 1122.
		buffer[5] = 999;
		player.mixSamples(buffer, 256);
		// 100 from low plus 23 from high; the silent sound adds 0.
		assertEquals(123, buffer[0]);
		assertEquals(123, buffer[5], "the buffer is cleared before mixing");
		assertEquals(123, buffer[255]);
		// Three streams were added and the ten-sample sound ended within the 256, so two remain.
		assertEquals(2, mixer.streams.size(), "the finished sound unlinked itself from the mixer");
	}

	/** Once the pass's sample limit is reached, streams not yet visited skip instead of mixing. */
	@Test
	void streamsPastTheSampleLimitSkip() {
		PcmStreamPlayer player = new PcmStreamPlayer();
		PcmMixer mixer = new PcmMixer() {
			@Override
			protected int readCount() {
				// A read count of 1048576, far above the 256 samples of one pass, puts the mixer
				// past the pass's sample limit before its tone is visited.
				return 1 << 20;
			}
		};
		Tone tone = new Tone(100, 0);
		mixer.addStream(tone);
		player.setStream(mixer);
		int[] buffer = new int[256];
		player.mixSamples(buffer, 256);
		assertEquals(0, buffer[0]);
		// The whole 256-sample pass went to skipSamples and none of it to the buffer.
		assertEquals(256, tone.skipped);
	}

	/** From the start: an opened player is pumped by the sound system's thread into its device. */
	@Test
	void soundSystemPumpsTheOpenedPlayerIntoItsDevice() throws Exception {
		AtomicInteger blocks = new AtomicInteger();
		AtomicInteger lastSample = new AtomicInteger();
		ClientUtil.sampleRate = 22050 * -1492620269;
		ClientHolder.instance = LoginStateTest.bareClient();
		SceneTileObject.objectCache = new ObjectCache() {
			@Override
			public PcmStreamPlayer createPlayer() {
				return createPlayerAt(0);
			}

			@Override
			public PcmStreamPlayer createPlayerDefault() {
				return createPlayerAt(0);
			}

			/** A device that plays everything at once and records what it was handed. */
			@Override
			public PcmStreamPlayer createPlayerAt(int sampleRate) {
				return new PcmStreamPlayer() {
					@Override
					protected int getPlaybackPosition(byte guard) {
						return 0;
					}

					@Override
					protected void write() {
						blocks.incrementAndGet();
						// Records sample 255 so the test can wait for the tone's 77 to reach the
						// device.
						lastSample.set(sampleBuffer[255]);
					}
				};
			}
		};
		PcmMixer mixer = new PcmMixer();
		mixer.addStream(new Tone(77, 0));
		PcmStreamPlayer player = PcmStreamPlayer.openPlayer(1, 2048);
		try {
			player.setStream(mixer);
			long end = System.currentTimeMillis() + 3000L;
			// Polls for up to 3000 ms because the sound system's thread, not this one, does the
			// mixing and writing.
			while (lastSample.get() != 77 && System.currentTimeMillis() < end) {
				Thread.sleep(10L);
			}
			assertEquals(77, lastSample.get());
			assertTrue(blocks.get() >= 8, "a pump tops the device up to the player's 2048 samples");
			assertSame(player, PcmStreamPlayer.activePlayers.mixers[1]);
		} finally {
			// Cleanup runs in finally so the player and the statics don't carry into other tests
			// when the wait fails.
			player.shutdownPlayer();
			ClientHolder.instance = null;
			SceneTileObject.objectCache = null;
		}
		assertNull(PcmStreamPlayer.activePlayers, "the last player out stops the sound system");
	}
}
