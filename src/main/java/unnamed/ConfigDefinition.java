package unnamed;

/**
 * Size rounding used by buffers and tables, and the add-chat-message entry point some callers
 * use.
 */
public class ConfigDefinition {
	/**
	 * The smallest power of two not below n (1 for n up to 1).
	 */
	static int nextPowerOfTwo(int n, byte guard) {
		// 5 gives 8, 8 gives 8, 0 or less gives 1; n must be at most 2^30 for size to stay
		// positive.
		int size = 1;
		while (size < n) {
			size += size;
		}
		return size;
	}

	static int growCapacity(int n, byte guard) {
		return nextPowerOfTwo(n, guard);
	}

	static int capacityFor(int n, byte guard) {
		return nextPowerOfTwo(n, guard);
	}

	static int lookupSlot(int n, byte guard) {
		return nextPowerOfTwo(n, guard);
	}

	static void addChatMessage(int type, String name, String text, String channel, byte guard) {
		MessageCache.addMessage(type, text, name, channel);
	}
}
