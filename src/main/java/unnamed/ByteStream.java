package unnamed;

public class ByteStream {
	/** The world list's background sprites, loaded once from sl_back. */
	static IndexedSprite[] worldBackgroundSprites;

	/**
	 * Bits 0-6 of a packed tag: the x part.
	 */
	static int decodeOpcode(long tag) {
		// Example: tag 0x1ff gives 0x7f. Higher bits are dropped, so x runs from 0 to 127.
		return (int) (tag & 0x7fL);
	}
}
