/*
 * A node of a doubly linked list with a long hash key; its unlink paths splice it out by joining
 * its two neighbours.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class LinkableNode implements RSNode {

	public long hash;

	public LinkableNode next;

	public LinkableNode previous;

	public void unlinkNode() {
		// The onUnlink hook runs first, even for a node that is in no list, before the same splice
		// that detach performs.
		rl$unlink();
		if (previous == null) {
			return;
		}

		// Once previous is set, next must be set too, as in a circular list; clearing both links
		// afterwards makes isLinked report false.
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean hasPrevious() {
		if (previous == null) {
			return false;
		} else {
			return true;
		}
	}

	public void detach() {
		if (previous == null) {
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void removeFromList() {
		if (previous == null) {
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean isLinked() {
		if (previous == null) {
			return false;
		} else {
			return true;
		}
	}

	public void onUnlink() {
	}

	public void rl$unlink() {
		onUnlink();
	}

	public long getHash() {
		return hash;
	}

	@Override
	public RSNode getNext() {
		return next;
	}

	@Override
	public void setNext(RSNode node) {
		// Casts, so an RSNode that is not a LinkableNode throws ClassCastException.
		next = (LinkableNode) node;
	}

	@Override
	public RSNode getPrevious() {
		return previous;
	}

	@Override
	public void setPrevious(RSNode node) {
		previous = (LinkableNode) node;
	}

	@Override
	public void unlink() {
		unlinkNode();
	}

}
