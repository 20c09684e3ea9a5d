package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * A sound effect record synthesised to 8-bit samples (SoundEffect, its tracks, envelopes
 * and IirFilter) and resampled to the mixer's rate (RawSound.resample, Resampler); effects queued
 * from the server and played; a loc's ambient sound following the player.
 */
class SoundEffectTest {

	/** A full-volume square wave track; filter optional (header byte 0 = none). */
	static void track(DataOutputStream out, int lengthMs, int startMs, byte[] filter) throws IOException {
		// pitch envelope: square wave, fixed frequency
		out.writeByte(1);
		// Start and end frequency are equal, so the pitch does not change.
		out.writeInt(1000);
		out.writeInt(1000);
		out.writeByte(2);
		// Two envelope points as (time, level) pairs.
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(65535);
		out.writeShort(0);
		// volume envelope: full level all through
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(2);
		out.writeShort(0);
		out.writeShort(65535);
		out.writeShort(65535);
		out.writeShort(65535);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		// one harmonic: volume 100, no semitone shift, no delay; then the end marker
		out.writeByte(100);
		out.writeByte(64);
		out.writeByte(0);
		out.writeByte(0);
		// delay time, delay decay
		out.writeByte(0);
		out.writeByte(0);
		// Track length and start offset, in milliseconds.
		out.writeShort(lengthMs);
		out.writeShort(startMs);
		out.write(filter);
	}

	static SoundEffect effect(int[][] tracks, int loopStart, int loopEnd) throws IOException {
		return new SoundEffect(new PacketBuffer(effectBytes(tracks, loopStart, loopEnd)));
	}

	static byte[] effectBytes(int[][] tracks, int loopStart, int loopEnd) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Always ten track slots; an absent track is a single 0 byte.
		for (int i = 0; i < 10; ++i) {
			if (i < tracks.length) {
				track(out, tracks[i][0], tracks[i][1], new byte[] {0});
			} else {
				out.writeByte(0);
			}
		}
		// Loop start and end in milliseconds, converted to samples when rendered.
		out.writeShort(loopStart);
		out.writeShort(loopEnd);
		return bytes.toByteArray();
	}

	/** Sound effect 0, a 100 ms square wave, as the sound effect archive (MimeType.soundEffectArchive) serves it; a mixer to play it into. */
	static void soundSystem() throws Exception {
		// allocateInstance makes a Cache without running any constructor; only extras is filled
		// below.
		java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Cache sounds = (Cache) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Cache.class);
		// Group 0, file 0 holds sound effect 0.
		sounds.extras = new Object[][] {{effectBytes(new int[][] {{100, 0}}, 0, 0)}};
		MimeType.soundEffectArchive = sounds;
		Context.soundMixer = new PcmMixer();
		// Equal rates, so effects play at the rate they are synthesised at.
		UrlRequest.soundResampler = new Resampler(22050, 22050);
		ScriptOpcodes.settings = new DialogManager();
	}

	static int playing() {
		int count = 0;
		for (LinkableNode node = Context.soundMixer.streams.first(); node != null; node = Context.soundMixer.streams.next()) {
			++count;
		}
		return count;
	}

	/**
	 * The sound effect packet (61: sound 0, once, no delay) and an area sound in a zone update
	 * (kind 9: sound 0 at the zone's tile (3, 5), heard 8 tiles around, once) queue their effects
	 * (ClientUtils.queueSoundEffect, the area's at its tile), and the queue's pass
	 * (BitUtils2.updateSoundQueue) plays both.
	 */
	@Test
	void effectAndAreaSoundQueuedAndPlayed() throws Exception {
		soundSystem();
		ClientState.localPlayer = new Player();
		ClientState.localPlayer.pathX[0] = 20;
		ClientState.localPlayer.pathY[0] = 30;
		// The centre of tile (20, 30) in scene units, 2624 and 3904.
		ClientState.localPlayer.x = (20 * 128 + 64) * -1362115733;
		ClientState.localPlayer.y = (30 * 128 + 64) * -449645467;
		client.soundEffectCount = 0;
		LiveSceneTest.readPackets(SpriteDrawingTest.bytes(61, 0, 5, 0, 0, 1, 0, 0, 5, 0, 8, 16, 24, 9, 0, 0x35, 8 << 4 | 1, 0, 0));
		assertEquals(2, client.soundEffectCount * 1143136131);
		assertEquals(0, client.soundEffectLocations[0]);
		// Zone (16, 24) plus tile (3, 5) gives 19 and 29, packed above the 8-tile range.
		assertEquals(19 << 16 | 29 << 8 | 8, client.soundEffectLocations[1]);
		BitUtils2.updateSoundQueue((byte) 0);
		assertEquals(2, playing());
	}

	@Test
	void synthesiseAndResample() throws IOException {
		RawSound sound = effect(new int[][] {{100, 0}}, 0, 0).toRawSound();
		assertEquals(22050, sound.sampleRate);
		// 100 ms at 22050 Hz: 2205 samples.
		assertEquals(2205, sound.samples.length);
		int high = 0;
		int low = 0;
		for (byte sample : sound.samples) {
			if (sample == 127) {
				++high;
			} else if (sample == -128) {
				++low;
			}
		}
		// A full-volume square wave gives only the two extremes.
		assertEquals(2205, high + low);
		assertTrue(high > 900 && low > 900, high + " " + low);

		sound.resample(new Resampler(22050, 44100));
		assertEquals(44100, sound.sampleRate);
		// 2205 * 2 = 4410 at the doubled rate, plus 14 samples from the resampler.
		assertEquals(14 + 4410, sound.samples.length);
	}

	/**
	 * A loc's ambient sound (BitFlags opcode 78: sound 0, heard 4 tiles around), registered as the
	 * scene build registers it (BackgroundTask.schedule), loops while the local player is within
	 * its range on its plane, quieter further off, and stops when the player is elsewhere
	 * (KitDefinition.updateAreaSounds, each game tick).
	 */
	@Test
	void ambientSoundFollowsThePlayer() throws Exception {
		soundSystem();
		BitFlags fountain = new BitFlags();
		fountain.decode(new PacketBuffer(SpriteDrawingTest.bytes(78, 0, 0, 4, 0, 0, 0, 0, 0)), 0);
		CacheNode.list.clear();
		// Plane 0, tile (10, 10).
		BackgroundTask.schedule(0, 10, 10, fountain, 0, 39692128);
		CacheNode node = (CacheNode) CacheNode.list.first();
		// The player two tiles north of the loc, within its four-tile range.
		KitDefinition.updateAreaSounds(0, 10 * 128 + 64, 12 * 128 + 64, 1, 493796599);
		int near = node.mainSound.getVolume();
		// Four tiles off, still in range but quieter.
		KitDefinition.updateAreaSounds(0, 10 * 128 + 64, 14 * 128 + 64, 1, 493796599);
		assertTrue(node.mainSound.getVolume() < near, node.mainSound.getVolume() + " " + near);
		assertEquals(1, playing());
		// Same place on plane 1: out of range, so the sound stops.
		KitDefinition.updateAreaSounds(1, 10 * 128 + 64, 14 * 128 + 64, 1, 493796599);
		assertNull(node.mainSound);
		assertEquals(0, playing());
	}

	@Test
	void tracksPlacedByStartAndClampedWhenSummed() throws IOException {
		byte[] delayed = effect(new int[][] {{100, 50}}, 0, 0).toRawSound().samples;
		// A 50 ms start plus 100 ms: 22050 * 150 / 1000 = 3307 samples.
		assertEquals(22050 * 150 / 1000, delayed.length);
		// 22050 * 50 / 1000 = 1102.5, so the first 1102 samples are silent.
		for (int i = 0; i < 1102; ++i) {
			assertEquals(0, delayed[i]);
		}
		assertTrue(delayed[1102] != 0);

		byte[] single = effect(new int[][] {{100, 0}}, 0, 0).toRawSound().samples;
		byte[] doubled = effect(new int[][] {{100, 0}, {100, 0}}, 0, 0).toRawSound().samples;
		for (int i = 0; i < single.length; ++i) {
			// Two full-volume tracks summed clamp to the same extremes as one.
			assertEquals(single[i], doubled[i]);
		}
		// No tracks gives no samples.
		assertEquals(0, effect(new int[0][], 0, 0).toRawSound().samples.length);
	}

	@Test
	void loopPointsInSamplesAndSilenceTrimmed() throws IOException {
		SoundEffect effect = effect(new int[][] {{100, 45}, {100, 70}}, 60, 120);
		assertEquals(2, effect.trimSilence());
		// Tracks and loop points all move 40 ms earlier: 45 to 5, 70 to 30, and the loop 60..120
		// to 20..80 ms.
		assertEquals(5, effect.tracks[0].start);
		assertEquals(30, effect.tracks[1].start);
		RawSound sound = effect.toRawSound();
		// 20 ms and 80 ms at 22050 Hz: samples 441 and 1764.
		assertEquals(22050 * 20 / 1000, sound.start);
		assertEquals(22050 * 80 / 1000, sound.end);
	}

	@Test
	void constantSignalSurvivesResampling() {
		byte[] flat = new byte[200];
		java.util.Arrays.fill(flat, (byte) 64);
		RawSound sound = new RawSound(44100, flat, 10, 20);
		sound.resample(new Resampler(44100, 22050));
		assertEquals(22050, sound.sampleRate);
		// Halving the rate: 200 / 2 = 100, plus the resampler's 14.
		assertEquals(14 + 100, sound.samples.length);
		// Away from the edges, the level stays within 2 of 64.
		for (int i = 10; i < 100; ++i) {
			assertTrue(Math.abs(sound.samples[i] - 64) <= 2, i + ": " + sound.samples[i]);
		}
		// Loop points are halved, then shifted by 6: 10 to 11 and 20 to 16.
		assertEquals(10 / 2 + 6, sound.start);
		assertEquals(20 / 2 + 6, sound.end);
	}

	@Test
	void lowPassFilterSmoothsTheSquareWave() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// one feedback pole pair: header 0x01, gains, no change mask, frequency and magnitude
		ByteArrayOutputStream filter = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(filter);
		f.writeByte(0x01);
		f.writeShort(0);
		f.writeShort(0);
		f.writeByte(0);
		f.writeShort(3000);
		f.writeShort(60000);
		track(out, 100, 0, filter.toByteArray());
		// The other nine track slots are absent.
		for (int i = 1; i < 10; ++i) {
			out.writeByte(0);
		}
		out.writeShort(0);
		out.writeShort(0);
		byte[] filtered = new SoundEffect(new PacketBuffer(bytes.toByteArray())).toRawSound().samples;
		byte[] plain = effect(new int[][] {{100, 0}}, 0, 0).toRawSound().samples;
		assertEquals(plain.length, filtered.length);
		boolean differs = false;
		for (int i = 0; i < plain.length; ++i) {
			differs |= plain[i] != filtered[i];
		}
		assertTrue(differs);
	}
}
