package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeDeque from head to tail. remove unlinks the node last returned.
 */
public class DequeIterator implements Iterator {

	NodeDeque deque;

	LinkableNode nextNode;

	LinkableNode lastNode;

	DequeIterator(NodeDeque deque) {
		this.deque = deque;
		// An empty deque has sentinel.next equal to the sentinel, so hasNext is false from the
		// start.
		this.nextNode = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return nextNode != deque.sentinel;
	}

	@Override
	public Object next() {
		if (nextNode == deque.sentinel) {
			throw new NoSuchElementException();
		}
		lastNode = nextNode;
		// Moving on before returning lets remove unlink lastNode without breaking the walk.
		nextNode = nextNode.next;
		return lastNode;
	}

	@Override
	public void remove() {
		if (lastNode == null) {
			throw new IllegalStateException();
		}
		lastNode.unlinkNode();
		// Cleared so a second remove without a next in between throws.
		lastNode = null;
	}
}
