package unnamed;

public class ByteUtils {
	/**
	 * The guard value is passed on unchanged to CollisionMap.measureText.
	 */
	static int measureText(String text, int guard) {
		return CollisionMap.measureText(text, guard);
	}
}
