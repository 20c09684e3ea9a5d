package unnamed;

/**
 * A piecewise linear curve over one track: segment i ends at durations[i] (in 65536ths of the
 * track length) at level phases[i]. form picks the oscillator wave when the envelope drives one,
 * and start and end bound the value it is scaled to.
 */
public class SoundEnvelope {
	int segmentCount = 2;
	/**
	 * By default the envelope is a single ramp from 0 to full level across the whole track.
	 */
	int[] durations = new int[]{0, 65535};
	int[] phases = new int[]{0, 65535};
	int form;
	int start;
	int end;
	int segmentEnd;
	int segment;
	int level;
	int levelStep;
	int position;

	final void read(PacketBuffer buffer) {
		this.form = buffer.readUnsignedByte(0);
		this.start = buffer.readInt(0);
		this.end = buffer.readInt(0);
		this.readSegments(buffer);
	}

	/**
	 * The counts must match the stream; step needs at least one segment, since its first call
	 * reads phases[0].
	 */
	final void readSegments(PacketBuffer buffer) {
		this.segmentCount = buffer.readUnsignedByte(0);
		this.durations = new int[this.segmentCount];
		this.phases = new int[this.segmentCount];

		for (int i = 0; i < this.segmentCount; ++i) {
			this.durations[i] = buffer.readUnsignedShort(0);
			this.phases[i] = buffer.readUnsignedShort(0);
		}

	}

	final void reset() {
		this.segmentEnd = 0;
		this.segment = 0;
		this.level = 0;
		this.levelStep = 0;
		this.position = 0;
	}

	/**
	 * The level for the next of length steps, from 0 to 65535. Levels are kept in 1/32768 units so
	 * that slow slopes still move.
	 */
	final int step(int length) {
		if (this.position >= this.segmentEnd) {
			// 65535 << 15 still fits in an int, so levels cannot overflow.
			this.level = this.phases[this.segment++] << 15;
			if (this.segment >= this.segmentCount) {
				this.segment = this.segmentCount - 1;
			}

			// length must stay the same for the whole run, and reset starts a new run. With 100
			// steps, a duration of 65535 ends at step 99.
			this.segmentEnd = (int)((double)this.durations[this.segment] / 65536.0D * (double)length);
			if (this.segmentEnd > this.position) {
				this.levelStep = ((this.phases[this.segment] << 15) - this.level) / (this.segmentEnd - this.position);
			}
		}

		int current = this.level;
		this.level += this.levelStep;
		++this.position;
		return current >> 15;
	}
}
