package unnamed;

/**
 * The file server's queue of requests waiting to be sent, oldest first.
 */
public class RequestQueue2 extends DualNodeQueue {
	void addLast(LinkedDualNode node) {
		push(node);
	}

	void addFirst(LinkedDualNode node) {
		// Unlinking first means the node is never in two lists at once.
		if (node.next2 != null) {
			node.unlink2();
		}
		// Placed right after the sentinel, it is the next one removed.
		node.next2 = head.next2;
		node.previous2 = head;
		node.previous2.next2 = node;
		node.next2.previous2 = node;
	}

	LinkedDualNode removeFirst() {
		LinkedDualNode node = head.next2;
		// Only the sentinel is left, so the queue is empty.
		if (node == head) {
			return null;
		}
		node.unlink2();
		return node;
	}
}
