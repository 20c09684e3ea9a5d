package unnamed;

/**
 * The pixels of an image file, one packed RGB int each, row by row.
 */
public class MapIconLoader {
	final int[] entries;

	MapIconLoader(int[] entries) {
		this.entries = entries;
	}

	static MapIconLoader decode(byte[] data, int guard) {
		// Keeps only the pixel array; the decoded sprite's other fields are dropped.
		return new MapIconLoader(ImageDecoder.decodeImage(data).pixels);
	}

	static Sprite decodeSprite(byte[] data, int guard) {
		return ImageDecoder.decodeImage(data);
	}
}
