package unnamed;

/**
 * Holds up to capacity nodes by key. A hit makes the node the most recent; a put into a full
 * cache first drops the least recent one.
 */
public class LruCache {
	final int capacity;
	int remaining;
	final NodeHashTable2 table;
	/**
	 * Sentinel of the recency list: next2 is the least recent node, previous2 the most recent.
	 */
	final LinkedDualNode order = new LinkedDualNode();

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;
		int size;
		// The table size is the largest power of two not above capacity, and at least 1. For
		// example, capacity 100 gives 64.
		for (size = 1; size + size <= capacity; size += size) {
		}
		this.table = new NodeHashTable2(size);
		order.next2 = order;
		order.previous2 = order;
	}

	/**
	 * Unlinking first means a node already in the list is moved rather than linked twice.
	 */
	void touch(LinkedDualNode node) {
		node.unlink2();
		node.previous2 = order.previous2;
		node.next2 = order;
		node.previous2.next2 = node;
		order.previous2 = node;
	}

	public LinkedDualNode get(long key) {
		LinkedDualNode node = (LinkedDualNode) table.findNode(key);
		if (node != null) {
			touch(node);
		}
		return node;
	}

	public void put(LinkedDualNode node, long key) {
		// Dropping an old entry under the same key gives its slot back first, so replacing a key
		// never evicts another node.
		remove(key);
		if (remaining == 0) {
			// When the cache is full, the least recent node leaves both the table and the recency
			// list before the new node goes in.
			LinkedDualNode oldest = order.next2;
			oldest.unlinkNode();
			oldest.unlink2();
		} else {
			--remaining;
		}
		table.insertNode(node, key);
		touch(node);
	}

	public void remove(long key) {
		LinkedDualNode node = (LinkedDualNode) table.findNode(key);
		if (node != null) {
			node.unlinkNode();
			node.unlink2();
			++remaining;
		}
	}

	public void clear() {
		while (order.next2 != order) {
			LinkedDualNode node = order.next2;
			node.unlinkNode();
			node.unlink2();
		}
		remaining = capacity;
	}
}
