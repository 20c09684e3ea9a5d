package unnamed;

/**
 * An inventory the server keeps the client told of: item id and quantity per slot, registered
 * in containers by inventory id.
 */
public class ItemContainer extends LinkableNode {
	static NodeHashTable containers = new NodeHashTable(32);
	/**
	 * A new container holds one empty slot: id -1 with quantity 0.
	 */
	int[] ids = new int[] {-1};
	int[] quantities = new int[] {0};

	static void clearAll(byte guard) {
		containers.clear();
	}
}
