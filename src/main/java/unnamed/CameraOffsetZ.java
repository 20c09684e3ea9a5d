package unnamed;

import java.util.Iterator;

public class CameraOffsetZ {
	static Iterator rowIterator;

	/**
	 * Whether text holds prefix at offset.
	 */
	static boolean matches(String text, int offset, String prefix, int guard) {
		// Behaves as String.startsWith: false when offset is negative or prefix runs past the end;
		// an empty prefix matches at any offset from 0 to the length.
		return text.startsWith(prefix, offset);
	}

	/**
	 * Binds keys to an op slot (0 to 9, or 10 for the target verb): pair k is key k and its
	 * modifiers.
	 */
	static void applyParams(ScriptEvent event, int slot, byte[] keys, byte[] modifiers, int guard) {
		// Both tables are made together on first use, so a null opKeys means neither exists yet;
		// slot must lie in 0 to 10.
		if (event.opKeys == null) {
			event.opKeys = new byte[11][];
			event.opKeyModifiers = new byte[11][];
		}
		event.opKeys[slot] = keys;
		event.opKeyModifiers[slot] = modifiers;
	}

	/** The cache environment the cache folder is opened for. */
	static final IntValueNode offset = new IntValueNode(0);
}
