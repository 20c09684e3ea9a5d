package unnamed;

/**
 * Plays one RawSound into the mix: resampled by rate (percent of the sound's own speed), scaled
 * by volume (256 is full) and placed by pan (0 left, 8192 centre, 16384 right). A sound repeats
 * its loop region, start to end, as many extra times as loops says; -1 repeats forever.
 */
public class AnimationPlayer extends PcmStreamBase {

	final RawSound sound;
	int rate;
	int volume;
	int pan;
	int loops;
	/**
	 * Read position in source samples, 16 fractional bits.
	 */
	long position;
	int rampTarget;
	int rampFrames;
	boolean stopAfterRamp;
	boolean finished;

	AnimationPlayer(RawSound sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.rate = rate;
		this.volume = volume;
		this.pan = pan;
		// With no ramp pending, stepRamp leaves the volume as set.
		this.rampTarget = volume;
	}

	public static AnimationPlayer create(RawSound sound, int rate, int volume) {
		// No player for a missing or empty sound, so writeMixed never indexes an empty array. Pan
		// 8192 is centre.
		return sound != null && sound.samples != null && sound.samples.length != 0 ? new AnimationPlayer(sound, rate, volume, 8192) : null;
	}

	public static AnimationPlayer create(RawSound sound, int rate, int volume, int pan) {
		return sound != null && sound.samples != null && sound.samples.length != 0 ? new AnimationPlayer(sound, rate, volume, pan) : null;
	}

	public int getRate() {
		return this.rate;
	}

	public int getVolume() {
		return this.volume;
	}

	public int getPan() {
		return this.pan;
	}

	public void setVolume(int volume) {
		this.setVolumeRamp(0, volume);
	}

	public void setLoops(int loops) {
		this.loops = loops;
	}

	public void setNumLoops(int loops) {
		this.setLoops(loops);
	}

	/**
	 * Moves the volume to target over the given number of output frames.
	 */
	public void setVolumeRamp(int frames, int target) {
		this.rampTarget = target;
		this.rampFrames = Math.max(frames, 0);
		if (this.rampFrames == 0) {
			this.volume = target;
		}
	}

	/**
	 * Fades to silence over the given number of output frames, then stops.
	 */
	public void fadeOut(int frames) {
		this.setVolumeRamp(frames, 0);
		this.stopAfterRamp = true;
		if (frames <= 0) {
			this.finished = true;
		}
	}

	public boolean isActive() {
		return !this.finished;
	}

	public boolean isPlaying() {
		return this.isActive();
	}

	static int outputRate() {
		int rate = ClientUtil.sampleRate * 1716534811;
		// Falls back to 22050 while the sample rate is unset (zero or negative).
		return rate > 0 ? rate : 22050;
	}

	/**
	 * Source samples advanced per output frame, 16 fractional bits.
	 */
	long step() {
		// Shifted before dividing, so the fraction survives. A 22050 Hz sound at rate 100 into
		// 22050 gives 65536, one sample per frame; rate 200 gives 131072.
		return ((long) this.sound.sampleRate * this.rate << 16) / 100L / outputRate();
	}

	int loopStart() {
		// The loop region counts only when end lies past start; otherwise the whole sound loops.
		return this.sound.end > this.sound.start ? this.sound.start : 0;
	}

	int loopEnd() {
		return this.sound.end > this.sound.start ? Math.min(this.sound.end, this.sound.samples.length) : this.sound.samples.length;
	}

	/**
	 * Moves the read position on by one frame, wrapping through the loop region while loops
	 * remain. Returns false once the sound has ended.
	 */
	boolean advance(long step) {
		this.position += step;
		// With no loops left, play runs to the end of the samples, not to the loop end.
		int end = this.loops != 0 ? this.loopEnd() : this.sound.samples.length;
		while ((this.position >> 16) >= end) {
			if (this.loops == 0) {
				this.finished = true;
				return false;
			}
			int start = this.loopStart();
			int length = end - start;
			// A loop of zero length would never move the position back, so the sound ends instead.
			if (length <= 0) {
				this.finished = true;
				return false;
			}
			this.position -= (long) length << 16;
			// Negative loops are never counted down, so -1 repeats forever.
			if (this.loops > 0) {
				--this.loops;
				end = this.loops != 0 ? this.loopEnd() : this.sound.samples.length;
			}
		}
		return true;
	}

	void stepRamp() {
		if (this.rampFrames > 0) {
			// Each frame moves by the remaining distance over the frames left, and the last frame
			// lands exactly. 256 to 0 over 4 frames gives 192, 128, 64, 0.
			this.volume += (this.rampTarget - this.volume) / this.rampFrames;
			if (--this.rampFrames == 0) {
				this.volume = this.rampTarget;
			}
		} else if (this.stopAfterRamp) {
			this.finished = true;
		}
	}

	@Override
	protected void writeMixed(int[] samples, int offset, int length) {
		long step = this.step();
		boolean stereo = Gaussian.stereo;
		for (int i = 0; i < length && !this.finished; ++i) {
			int sample = this.sound.samples[(int) (this.position >> 16)] << 8;
			int amplitude = sample * this.volume;
			if (stereo) {
				// Each side is capped at 8192, so centre plays full on both sides, and >> 13
				// divides by 8192. Pan 4096 gives left 8192 and right 4096, which is half on the
				// right.
				int left = Math.min(16384 - this.pan, 8192);
				int right = Math.min(this.pan, 8192);
				// Stereo frames interleave left then right.
				samples[(offset + i) * 2] += (int) ((long) amplitude * left >> 13);
				samples[(offset + i) * 2 + 1] += (int) ((long) amplitude * right >> 13);
			} else {
				samples[offset + i] += amplitude;
			}
			// The ramp steps before the read position, matching skipSamples, so mixing and
			// skipping stay in step.
			this.stepRamp();
			this.advance(step);
		}
		// A finished stream unlinks itself, so it drops out of the mixer that holds it.
		if (this.finished) {
			this.unlinkNode();
		}
	}

	@Override
	protected void writeSamples(int[] samples, int offset, int length) {
		this.writeMixed(samples, offset, length);
	}

	@Override
	protected void skipSamples(int length) {
		long step = this.step();
		// Skipping advances ramp and position exactly as mixing does, without writing samples.
		for (int i = 0; i < length && !this.finished; ++i) {
			this.stepRamp();
			this.advance(step);
		}
		if (this.finished) {
			this.unlinkNode();
		}
	}

	/**
	 * One voice for the mixer's voice count.
	 */
	@Override
	protected int readCount() {
		return 1;
	}

	@Override
	protected int getRemaining() {
		return 0;
	}

	@Override
	protected int getCapacity() {
		return 0;
	}

	@Override
	protected PcmStreamBase getParent() {
		// This player has no child or linked streams; all of these return null.
		return null;
	}

	@Override
	protected PcmStreamBase getLinked() {
		return null;
	}

	@Override
	protected PcmStreamBase getTail() {
		return null;
	}

	@Override
	protected PcmStreamBase getNext2() {
		return null;
	}

	@Override
	protected PcmStreamBase getChainHead() {
		return null;
	}
}
