/*
 * Static helpers: one stores a codec in PacketHelper, the other reads a message id through
 * MessageCache.
 */
package unnamed;

public class ObjectHelper
{
	public static final int STATE_NONE = 0;
	public static final int TYPE_COUNT = 5;
	static int lastIndex;
	static final int MAX_SLOTS = 14;

	public static void setDefinitionSource(HuffmanCodec codec, int check) {
		try {
			PacketHelper.codec = codec;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "iq.am(" + ')');
		}
	}

	ObjectHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns -1 when id has no node in MessageCache.cache or the node's next2 is the sentinel's
	 * head, otherwise next2's messageId rescaled. Both -1 paths need check equal to -1178349206
	 * and throw IllegalStateException otherwise.
	 */
	static int lookupObjectId(int id, int check) {
		try {
			MessageNode node = (MessageNode) MessageCache.cache.get(id);
			if (node == null) {
				if (check != -1178349206) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (node.next2 == MessageCache.sentinel.head) {
				if (check != -1178349206) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return 1577703559 * ((MessageNode) node.next2).messageId;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "iq.ae(" + ')');
		}
	}
}
