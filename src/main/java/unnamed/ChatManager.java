package unnamed;

public class ChatManager {
	/**
	 * Hands the search on unchanged, guard included.
	 */
	static IndexedValue findByValue(IndexedValue[] values, int value, int guard) {
		return GrandExchangeEventList.findByValue(values, value, guard);
	}
}
