package unnamed;

/**
 * The plain node queue: NodeDeque with taking from either end.
 */
public class LinkedDeque extends NodeDeque {

	/**
	 * Adds at the tail, so pollFirst returns nodes in push order.
	 */
	public void push(LinkableNode node) {
		appendLast(node);
	}

	/**
	 * Unlinks and returns the head, or null when empty.
	 */
	public LinkableNode pollFirst() {
		// The sentinel links to itself only when the deque is empty.
		LinkableNode node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		node.unlinkNode();
		return node;
	}

	/**
	 * Unlinks and returns the tail, or null when empty.
	 */
	public LinkableNode pollLast() {
		LinkableNode node = sentinel.previous;
		if (node == sentinel) {
			return null;
		}
		node.unlinkNode();
		return node;
	}
}
