package unnamed;

public class FilePointer {
	/**
	 * The guard is passed on unchanged to CollisionMap.measureText.
	 */
	static int encodedLength(String text, int guard) {
		return CollisionMap.measureText(text, guard);
	}
}
