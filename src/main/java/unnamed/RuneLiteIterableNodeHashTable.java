package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of a NodeHashTable2, bucket by bucket; each bucket is a circular list headed
 * by its sentinel. remove unlinks the node last returned.
 */
public class RuneLiteIterableNodeHashTable implements Iterator {

	final NodeHashTable2 table;

	int bucketIndex;

	LinkableNode nextNode;

	LinkableNode lastNode;

	RuneLiteIterableNodeHashTable(NodeHashTable2 table) {
		this.table = table;
		// bucketIndex always points one past the bucket being walked.
		this.nextNode = table.buckets[0].next;
		this.bucketIndex = 1;
	}

	@Override
	public boolean hasNext() {
		// Reaching a bucket's sentinel ends that bucket. For an empty table this returns false.
		while (nextNode == table.buckets[bucketIndex - 1]) {
			if (bucketIndex >= table.bucketCount) {
				return false;
			}
			nextNode = table.buckets[bucketIndex++].next;
		}
		return true;
	}

	@Override
	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		lastNode = nextNode;
		// The walk advances before returning, so removing the returned node does not break it.
		nextNode = nextNode.next;
		return lastNode;
	}

	@Override
	public void remove() {
		if (lastNode == null) {
			throw new IllegalStateException();
		}
		lastNode.unlinkNode();
		// A second remove without a next throws.
		lastNode = null;
	}
}
