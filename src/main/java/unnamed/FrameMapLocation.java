package unnamed;

public class FrameMapLocation {

	FrameMapLocation() {
	}

	/**
	 * Builds a font from its metrics file and the glyph sprites decoded just before.
	 */
	static FontRenderer decodeFont(byte[] data, byte guard) {
		// The guard does not change the result.
		return SpriteLoader.createFont(data);
	}
}
