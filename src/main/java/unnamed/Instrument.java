package unnamed;

/**
 * A cached music sample: either an already decoded sound or a Vorbis sample that is decoded the
 * first time its sound is asked for. An instrument with neither is still loading.
 */
public class Instrument extends LinkableNode {
	RawSound sound;
	VorbisTables tables;

	Instrument() {
	}

	Instrument(RawSound sound) {
		this.sound = sound;
	}

	Instrument(VorbisTables tables) {
		this.tables = tables;
	}

	boolean isLoading(int guard) {
		return this.sound == null && this.tables == null;
	}

	RawSound getRawSound(int guard) {
		if (this.sound == null && this.tables != null) {
			// Decoding happens once: tables is dropped afterwards, so later calls return the
			// cached sound and isLoading stays false.
			this.sound = this.tables.toRawSound();
			this.tables = null;
		}

		return this.sound;
	}
}
