package unnamed;

import java.util.Iterator;

public class CameraOffsetZ {
	static Iterator rowIterator;

	/**
	 * Whether text holds prefix at offset.
	 */
	static boolean matches(String text, int offset, String prefix, int guard) {
		return text.startsWith(prefix, offset);
	}
}
