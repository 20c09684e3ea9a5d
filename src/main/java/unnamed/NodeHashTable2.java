/*
 * Keeps nodes in a fixed array of buckets, each a circular doubly linked list headed by a sentinel
 * that links to itself when empty. A key picks its bucket by masking with bucketCount - 1, so keys
 * reach every bucket only when the size is a power of two. insertNode appends at the tail of a
 * bucket, and findNode scans a single bucket. The nextNode family walks all buckets in order
 * through the shared bucketIndex and currentNode fields, which firstNode and the restart methods
 * reset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class NodeHashTable2 implements RSNodeHashTable {

	/**
	 * Walks each bucket from the node after its sentinel until it comes back to the sentinel, so
	 * sentinels are never counted; cost grows with bucket count plus entries.
	 */
	public int countNodes() {
		int count = 0;
		for (int i = 0; i < bucketCount; i++) {
			LinkableNode bucket = buckets[i];
			for (LinkableNode node = bucket.next; node != bucket; node = node.next) {
				count++;
			}
		}
		return count;
	}

	/**
	 * For size 8 and key 13, the bucket is 13 & 7 = 5. On a match cursorNode is left on the
	 * following node, and on a miss it becomes null. With duplicate keys the earliest inserted
	 * node is returned, because inserts append at the tail.
	 */
	public LinkableNode findNode(long value) {
		LinkableNode bucket = buckets[(int) (value & bucketCount - 1)];
		cursorNode = bucket.next;
		while (cursorNode != bucket) {
			if (cursorNode.hash == value) {
				LinkableNode node = cursorNode;
				cursorNode = cursorNode.next;
				return node;
			}
			cursorNode = cursorNode.next;
		}
		cursorNode = null;
		return null;
	}

	/**
	 * bucketIndex is one past the bucket being walked, and currentNode is the next node to hand
	 * out. Reaching that bucket's sentinel moves on to the next non-empty bucket, and null means
	 * every bucket is exhausted. Calls continue from the previous state until firstNode resets it.
	 */
	public LinkableNode nextNode() {
		if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
			LinkableNode node = currentNode;
			currentNode = node.next;
			return node;
		}
		while (bucketIndex < bucketCount) {
			// Despite its name, this holds the bucket's first real node, or the sentinel itself
			// when the bucket is empty.
			LinkableNode bucket = buckets[bucketIndex++].next;
			if (bucket != buckets[bucketIndex - 1]) {
				currentNode = bucket.next;
				return bucket;
			}
		}
		return null;
	}

	public LinkableNode nextNodeAlt() {
		if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
			LinkableNode previous = currentNode;
			currentNode = previous.next;
			return previous;
		}
		while (bucketIndex < bucketCount) {
			LinkableNode bucket = buckets[bucketIndex++].next;
			if (bucket != buckets[bucketIndex - 1]) {
				currentNode = bucket.next;
				return bucket;
			}
		}
		return null;
	}

	public LinkableNode firstNode() {
		bucketIndex = 0;
		return nextNode();
	}

	/**
	 * Must equal buckets.length, because the mask in findNode and insertNode is computed from it.
	 */
	int bucketCount;

	public int countEntries() {
		int count = 0;
		for (int i = 0; i < bucketCount; i++) {
			LinkableNode bucket = buckets[i];
			for (LinkableNode node = bucket.next; node != bucket; node = node.next) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Node after the last findNode match, or null after a miss.
	 */
	LinkableNode cursorNode;

	public NodeHashTable2(int size) {
		bucketCount = size;
		buckets = new LinkableNode[size];
		// each bucket head is a sentinel node linked to itself
		for (int i = 0; i < size; i++) {
			LinkableNode sentinel = buckets[i] = new LinkableNode();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}
	}

	public int countNodesAlt() {
		return countEntries();
	}

	public void insertNode(LinkableNode node, long value) {
		// A non-null previous means the node is still linked in some list, so it is unlinked first
		// to keep that list intact.
		if (node.previous != null) {
			node.unlinkNode();
		}
		LinkableNode bucket = buckets[(int) (value & bucketCount - 1)];
		// Splices the node between the bucket's last node and its sentinel, which appends it at
		// the tail.
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = value;
	}

	LinkableNode currentNode;

	public void insertNodeAlt(LinkableNode node, long value) {
		if (node.previous != null) {
			node.unlinkNode();
		}
		LinkableNode bucket = buckets[(int) (value & bucketCount - 1)];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = value;
	}

	/**
	 * Starts at zero, so the first nextNode call begins at bucket 0 even without firstNode.
	 */
	int bucketIndex = 0;

	public LinkableNode restartFirstNode() {
		bucketIndex = 0;
		return nextNode();
	}

	public LinkableNode restartFirstNodeAlt() {
		bucketIndex = 0;
		return nextNode();
	}

	LinkableNode[] buckets;

	public LinkableNode restartFirstNodeB() {
		bucketIndex = 0;
		return nextNode();
	}

	public LinkableNode restartFirstNodeC() {
		bucketIndex = 0;
		return nextNode();
	}

	public LinkableNode nextNodeB() {
		return nextNodeAlt();
	}

	public int countStoredNodes() {
		return countEntries();
	}

	public LinkableNode nextNodeC() {
		if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
			LinkableNode node = currentNode;
			currentNode = node.next;
			return node;
		}
		while (bucketIndex < bucketCount) {
			LinkableNode bucket = buckets[bucketIndex++].next;
			if (bucket != buckets[bucketIndex - 1]) {
				currentNode = bucket.next;
				return bucket;
			}
		}
		return null;
	}

	public LinkableNode nextNodeD() {
		return nextNodeB();
	}

	@Override
	public Iterator iterator() {
		return new RuneLiteIterableNodeHashTable(this);
	}

	/**
	 * Collects the same non-sentinel nodes that countNodes counts, through the RSNode interface,
	 * into a new list in bucket order.
	 */
	public Collection getNodes() {
		List nodes = new ArrayList();
		for (RSNode bucketNode : getBuckets()) {
			Node head = bucketNode;
			for (Node next = head.getNext(); next != head; next = next.getNext()) {
				nodes.add(next);
			}
		}
		return nodes;
	}

	public int getSize() {
		return bucketCount;
	}

	@Override
	public RSNode[] getBuckets() {
		return buckets;
	}

	/**
	 * Looks up by key through findNode, which also moves cursorNode.
	 */
	@Override
	public RSNode get(long key) {
		return findNode(key);
	}

}
