package unnamed;

/**
 * A song: its MIDI data, which the music player reads its events from.
 */
public final class Canvas2 {

	byte[] midi;

	Canvas2(byte[] midi) {
		// Keeps the given array itself, so later changes to it show through.
		this.midi = midi;
	}
}
