package unnamed;

/**
 * A node of a LinkedQueue.
 */
public class LinkNode extends LinkableNode {

	public void dispose() {
		// Disposing only unlinks the node from its queue.
		unlinkNode();
	}
}
