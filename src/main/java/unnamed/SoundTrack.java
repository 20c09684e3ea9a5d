package unnamed;

import java.util.Random;

/**
 * One voice of a sound effect: up to ten harmonics of an oscillator whose pitch and volume follow
 * envelopes, with optional vibrato, tremolo, on/off gating, an echo and a pole-zero filter.
 * start and length are in milliseconds; samples are signed 16-bit values.
 */
public class SoundTrack {
	static final int[] SINE = new int[32768];
	static final int[] NOISE = new int[32768];
	SoundEnvelope pitch;
	SoundEnvelope volume;
	SoundEnvelope vibratoRate;
	SoundEnvelope vibratoDepth;
	SoundEnvelope tremoloRate;
	SoundEnvelope tremoloDepth;
	SoundEnvelope release;
	SoundEnvelope attack;
	final int[] harmonicVolumes = new int[10];
	final int[] harmonicSemitones = new int[10];
	final int[] harmonicDelays = new int[10];
	int delayTime;
	int delayDecay = 100;
	IirFilter filter;
	SoundEnvelope filterEnvelope;
	int length = 500;
	int start;

	static {
		// The fixed seed gives the same noise table on every run.
		Random random = new Random(0L);

		for (int i = 0; i < 32768; ++i) {
			// Bit 1 of a random int turns into -1 or 1.
			NOISE[i] = (random.nextInt() & 2) - 1;
			// 5215.1903 is close to 32768 / (2 pi), so the table holds one sine period at
			// amplitude 16384; that is why wave shifts by 14.
			SINE[i] = (int)(Math.sin((double)i / 5215.1903D) * 16384.0D);
		}

	}

	final void read(PacketBuffer buffer) {
		this.pitch = new SoundEnvelope();
		this.pitch.read(buffer);
		this.volume = new SoundEnvelope();
		this.volume.read(buffer);
		if (buffer.readUnsignedByte(0) != 0) {
			this.vibratoRate = new SoundEnvelope();
			this.vibratoRate.read(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.read(buffer);
		}

		if (buffer.readUnsignedByte(0) != 0) {
			this.tremoloRate = new SoundEnvelope();
			this.tremoloRate.read(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.read(buffer);
		}

		if (buffer.readUnsignedByte(0) != 0) {
			this.release = new SoundEnvelope();
			this.release.read(buffer);
			this.attack = new SoundEnvelope();
			this.attack.read(buffer);
		}

		for (int i = 0; i < 10; ++i) {
			// A zero volume ends the list and carries no semitone or delay; after ten harmonics no
			// terminator is read.
			int harmonicVolume = buffer.readSmallSmart(0);
			if (harmonicVolume == 0) {
				break;
			}

			this.harmonicVolumes[i] = harmonicVolume;
			this.harmonicSemitones[i] = buffer.readShortSmart((byte)0);
			this.harmonicDelays[i] = buffer.readSmallSmart(0);
		}

		this.delayTime = buffer.readSmallSmart(0);
		this.delayDecay = buffer.readSmallSmart(0);
		this.length = buffer.readUnsignedShort(0);
		this.start = buffer.readUnsignedShort(0);
		this.filter = new IirFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.read(buffer, this.filterEnvelope);
	}

	static int wave(int form, int phase, int amplitude) {
		if (form == 1) {
			// phase & 32767 wraps every form to the 32768-step period.
			return (phase & 32767) < 16384 ? amplitude : -amplitude;
		} else if (form == 2) {
			return SINE[phase & 32767] * amplitude >> 14;
		} else if (form == 3) {
			// This form is a saw wave rising from -amplitude to +amplitude over one period.
			return ((phase & 32767) * amplitude >> 14) - amplitude;
		} else if (form == 4) {
			return NOISE[phase / 2607 & 32767] * amplitude;
		} else {
			return 0;
		}
	}

	final int[] generateSamples(int count, int lengthMs) {
		int[] out = new int[count];
		// Below 10 ms, or with no samples, the result is silence.
		if (lengthMs < 10 || count <= 0) {
			return out;
		}

		double samplesPerMs = (double)count / (double)lengthMs;
		this.pitch.reset();
		this.volume.reset();
		int vibratoPhase = 0;
		int vibratoStep = 0;
		int vibratoBase = 0;
		if (this.vibratoRate != null) {
			this.vibratoRate.reset();
			this.vibratoDepth.reset();
			vibratoStep = (int)((double)(this.vibratoRate.end - this.vibratoRate.start) * 32.768D / samplesPerMs);
			vibratoBase = (int)((double)this.vibratoRate.start * 32.768D / samplesPerMs);
		}

		int tremoloPhase = 0;
		int tremoloStep = 0;
		int tremoloBase = 0;
		if (this.tremoloRate != null) {
			this.tremoloRate.reset();
			this.tremoloDepth.reset();
			tremoloStep = (int)((double)(this.tremoloRate.end - this.tremoloRate.start) * 32.768D / samplesPerMs);
			tremoloBase = (int)((double)this.tremoloRate.start * 32.768D / samplesPerMs);
		}

		int[] phases = new int[10];
		int[] delays = new int[10];
		int[] amplitudes = new int[10];
		int[] pitchSteps = new int[10];
		int[] pitchBases = new int[10];

		for (int h = 0; h < 10; ++h) {
			if (this.harmonicVolumes[h] != 0) {
				// There are 120 units to an octave: 120 doubles the pitch and -120 halves it.
				double ratio = Math.pow(2.0D, (double)this.harmonicSemitones[h] / 120.0D);
				delays[h] = (int)((double)this.harmonicDelays[h] * samplesPerMs);
				// A volume of 100 maps to 16384 (1 << 14), and 50 maps to 8192.
				amplitudes[h] = (this.harmonicVolumes[h] << 14) / 100;
				// The factor 32.768 is 32768 / 1000, taken over samplesPerMs: a start of 441 at
				// 22.05 samples per ms with ratio 1 gives 655 table steps per sample.
				pitchSteps[h] = (int)((double)(this.pitch.end - this.pitch.start) * 32.768D * ratio / samplesPerMs);
				pitchBases[h] = (int)((double)this.pitch.start * 32.768D * ratio / samplesPerMs);
			}
		}

		for (int s = 0; s < count; ++s) {
			int frequency = this.pitch.step(count);
			int level = this.volume.step(count);
			if (this.vibratoRate != null) {
				int rate = this.vibratoRate.step(count);
				int depth = this.vibratoDepth.step(count);
				frequency += wave(this.vibratoRate.form, vibratoPhase, depth) >> 1;
				// Levels run from 0 to 65535, so >> 16 adds from nothing up to almost the whole
				// end - start span on top of the base.
				vibratoPhase += (rate * vibratoStep >> 16) + vibratoBase;
			}

			if (this.tremoloRate != null) {
				int rate = this.tremoloRate.step(count);
				int depth = this.tremoloDepth.step(count);
				// The tremolo factor is the halved wave plus 32768, over 32768, so level is scaled
				// by about 0 to 2.
				level = level * ((wave(this.tremoloRate.form, tremoloPhase, depth) >> 1) + 32768) >> 15;
				tremoloPhase += (rate * tremoloStep >> 16) + tremoloBase;
			}

			for (int h = 0; h < 10; ++h) {
				// Samples of a delayed harmonic that fall past count are dropped, and its phase
				// advances only while it writes.
				if (this.harmonicVolumes[h] != 0 && s + delays[h] < count) {
					out[s + delays[h]] += wave(this.pitch.form, phases[h], level * amplitudes[h] >> 15);
					phases[h] += (frequency * pitchSteps[h] >> 16) + pitchBases[h];
				}
			}
		}

		if (this.release != null) {
			this.release.reset();
			this.attack.reset();
			int counter = 0;
			// Gating starts muted, so the track stays silent until the counter first reaches the
			// threshold.
			boolean muted = true;

			for (int s = 0; s < count; ++s) {
				int off = this.release.step(count);
				int on = this.attack.step(count);
				int threshold = muted ? this.release.start + ((this.release.end - this.release.start) * off >> 8) : this.release.start + ((this.release.end - this.release.start) * on >> 8);
				counter += 256;
				if (counter >= threshold) {
					counter = 0;
					muted = !muted;
				}

				// Gating zeroes samples after synthesis; the echo below still runs on the gated
				// output.
				if (muted) {
					out[s] = 0;
				}
			}
		}

		if (this.delayTime > 0 && this.delayDecay > 0) {
			int delay = (int)((double)this.delayTime * samplesPerMs);

			// Adding in place feeds echoes back into themselves: with decay 50 a sound repeats at
			// 50%, 25% and so on.
			for (int s = delay; s < count; ++s) {
				out[s] += out[s - delay] * this.delayDecay / 100;
			}
		}

		if (this.filter != null && (this.filter.pairCounts[0] > 0 || this.filter.pairCounts[1] > 0)) {
			this.applyFilter(out, count);
		}

		// Clamping comes last, after the echo and the filter, and keeps samples in the signed
		// 16-bit range.
		for (int s = 0; s < count; ++s) {
			if (out[s] < -32768) {
				out[s] = -32768;
			} else if (out[s] > 32767) {
				out[s] = 32767;
			}
		}

		return out;
	}

	/**
	 * Runs the samples through the filter, taking its poles and zeros afresh every 128 samples
	 * from the filter envelope.
	 */
	final void applyFilter(int[] samples, int count) {
		// Feedforward taps read this unfiltered copy, while feedback taps read samples already
		// filtered in place.
		int[] input = (int[])samples.clone();
		this.filterEnvelope.reset();
		int forward = 0;
		int backward = 0;

		for (int s = 0; s < count; ++s) {
			if ((s & 127) == 0) {
				// The envelope takes one step per 128-sample block, over count / 128 + 1 steps;
				// 1000 samples give 8.
				float delta = (float)this.filterEnvelope.step(count / 128 + 1) / 65536.0F;
				forward = this.filter.computeCoefficients(0, delta);
				backward = this.filter.computeCoefficients(1, delta);
			}

			// Coefficients are 16.16 fixed point, and long keeps the products from overflowing.
			long sum = (long)input[s] * (long)IirFilter.fixedForwardGain >> 16;

			// Early samples use only the history that exists.
			for (int i = 0; i < forward && s - 1 - i >= 0; ++i) {
				sum += (long)input[s - 1 - i] * (long)IirFilter.fixedCoefficients[0][i] >> 16;
			}

			for (int i = 0; i < backward && s - 1 - i >= 0; ++i) {
				sum -= (long)samples[s - 1 - i] * (long)IirFilter.fixedCoefficients[1][i] >> 16;
			}

			samples[s] = (int)sum;
		}

	}
}
