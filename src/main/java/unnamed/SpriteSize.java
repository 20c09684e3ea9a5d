/*
 * Two preset sprite sizes: SMALL at 16 by 16 and LARGE at 40 by 40. The constructor stores width
 * and height from its last two arguments, each times a constant. toRadians converts wrapped
 * angles.
 */
package unnamed;

public class SpriteSize {

	final int width;
	static final SpriteSize SMALL = new SpriteSize(51, 27, 800, 0, 16, 16);

	final int height;
	static final int FRAME_COUNT = 2;
	static final SpriteSize LARGE;
	static final int PADDING = 23;

	static {
		LARGE = new SpriteSize(25, 28, 800, 656, 40, 40);
	}

	SpriteSize(int rows, int cols, int maxWidth, int offsetX, int widthValue, int heightValue) {
		width = -983130691 * widthValue;
		height = heightValue * -643185921;
	}

	/**
	 * Converts a 14-bit angle (16384 units per turn) to radians.
	 */
	public static float toRadians(int angle, int check) {
		try {
			// Masking to 14 bits wraps full turns, so 4096 and 20480 both give π/2, about 1.5708.
			return (float)((angle & 0x3fff) / 16384.0F * 6.283185307179586);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nk.am(").append(')').toString());
		}
	}
}
