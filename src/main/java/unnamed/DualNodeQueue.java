package unnamed;

/**
 * A queue threaded through the next2/previous2 links of LinkedDualNode, headed by a sentinel.
 * head.previous2 is the newest node and head.next2 the oldest.
 */
public class DualNodeQueue {

	LinkedDualNode head = new LinkedDualNode();

	public DualNodeQueue() {
		head.next2 = head;
		head.previous2 = head;
	}

	/**
	 * Adds the node as the newest, taking it out of any queue it was in.
	 */
	public void push(LinkedDualNode node) {
		if (node.next2 != null) {
			node.unlink2();
		}

		node.previous2 = head.previous2;
		node.next2 = head;
		node.previous2.next2 = node;
		node.next2.previous2 = node;
	}
}
