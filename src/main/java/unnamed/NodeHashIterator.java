/*
 * Walks every node of a NodeHashTable bucket by bucket, where each bucket head acts as a sentinel
 * that closes its circular list of nodes. The iterator keeps the bucket being walked as
 * bucketIndex - 1, the node to return next, and the node last returned. next and its copies return
 * nodes in order and return null once all buckets are used up. The remove methods unlink the last
 * returned node, and reset or its copies restart the walk from bucket 0.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeHashIterator implements 
	Iterator
,	RSIterableNodeHashTableIterator{

	NodeHashTable table;
	/**
	 * Set by each returned node and cleared by reset and by removal, so a returned node can be
	 * removed at most once.
	 */
	LinkableNode lastNode = null;
	
	int bucketIndex;
	LinkableNode nextNode;

	public LinkableNode firstNode() {
		this.reset();
		return (LinkableNode) this.next();
	}
	
	@Override
	public void remove() {
		if (lastNode == null) {
			throw new IllegalStateException();
		}
		// Unlinks the last node handed out; nextNode already points past it, so iteration can
		// continue.
		this.lastNode.unlinkNode();
		this.lastNode = null;
	}

	void reset() {
		// Starts at the first node of bucket 0, which is the sentinel itself when that bucket is
		// empty; bucketIndex 1 means bucket 0 is the current bucket. The table needs at least one
		// bucket.
		this.nextNode = this.table.buckets[0].next;
		this.bucketIndex = 1;
		this.lastNode = null;
	}

	@Override
	public boolean hasNext() {
		if (nextNode != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			// Moves on to later buckets until one whose head does not link back to itself, and
			// caches its first node in nextNode. An empty bucket leaves nextNode on its sentinel,
			// so next stays consistent. hasNext can therefore advance the position, but it never
			// changes lastNode.
			if (this.table.buckets[this.bucketIndex++].next != this.table.buckets[this.bucketIndex - 1]) {
				this.nextNode = this.table.buckets[this.bucketIndex - 1].next;
				return true;
			}

			this.nextNode = this.table.buckets[this.bucketIndex - 1];
		}

		return false;
	}

	public NodeHashIterator(NodeHashTable table) {
		this.table = table;
		this.reset();
	}

	@Override
	public Object next() {
		// While still inside the current bucket, hands out nextNode and steps to its successor
		// before returning, so the walk goes on even if the caller then unlinks the returned node.
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			final LinkableNode temp = this.nextNode;
			this.nextNode = this.nextNode.next;
			this.lastNode = temp;
			return temp;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			final LinkableNode candidate = this.table.buckets[this.bucketIndex++].next;
			if (candidate != this.table.buckets[this.bucketIndex - 1]) {
				this.nextNode = candidate.next;
				this.lastNode = candidate;
				return candidate;
			}
		}

		// Returns null instead of throwing once every bucket has been walked.
		return null;
	}

	public LinkableNode firstEntry() {
		this.reset();
		return (LinkableNode) this.next();
	}

	public Object next2() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			final LinkableNode temp = this.nextNode;
			this.nextNode = this.nextNode.next;
			this.lastNode = temp;
			return temp;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			final LinkableNode candidate = this.table.buckets[this.bucketIndex++].next;
			if (candidate != this.table.buckets[this.bucketIndex - 1]) {
				this.nextNode = candidate.next;
				this.lastNode = candidate;
				return candidate;
			}
		}

		return null;
	}

	public Object peekNext() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			final LinkableNode temp = this.nextNode;
			this.nextNode = this.nextNode.next;
			this.lastNode = temp;
			return temp;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			final LinkableNode candidate = this.table.buckets[this.bucketIndex++].next;
			if (candidate != this.table.buckets[this.bucketIndex - 1]) {
				this.nextNode = candidate.next;
				this.lastNode = candidate;
				return candidate;
			}
		}

		return null;
	}

	public Object advance() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			final LinkableNode temp = this.nextNode;
			this.nextNode = this.nextNode.next;
			this.lastNode = temp;
			return temp;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			final LinkableNode candidate = this.table.buckets[this.bucketIndex++].next;
			if (candidate != this.table.buckets[this.bucketIndex - 1]) {
				this.nextNode = candidate.next;
				this.lastNode = candidate;
				return candidate;
			}
		}

		return null;
	}

	/**
	 * Has next
	 */
	public boolean hasMore() {
		if (nextNode != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		}

		while (this.bucketIndex < this.table.bucketCount) {
			if (this.table.buckets[this.bucketIndex++].next != this.table.buckets[this.bucketIndex - 1]) {
				this.nextNode = this.table.buckets[this.bucketIndex - 1].next;
				return true;
			}

			this.nextNode = this.table.buckets[this.bucketIndex - 1];
		}

		return false;
	}

	void rewind() {
		this.nextNode = this.table.buckets[0].next;
		this.bucketIndex = 1;
		this.lastNode = null;
	}

	public void removeLast() {
		if (lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlinkNode();
		this.lastNode = null;
	}

	public void removeCurrent() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlinkNode();
		this.lastNode = null;
	}

	void restart() {
		this.nextNode = this.table.buckets[0].next;
		this.bucketIndex = 1;
		this.lastNode = null;
	}

	public void deleteLast() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		}
		this.lastNode.unlinkNode();
		this.lastNode = null;
	}

}
