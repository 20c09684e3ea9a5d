package unnamed;

/**
 * This class only forwards; CollisionMap.measureText does the measuring.
 */
public class StringUtil {

	/** The number of bytes a string takes when written one byte per character, with its terminating zero. */
	static int encodedLength(String text, int guard) {
		return CollisionMap.measureText(text, guard);
	}
}
