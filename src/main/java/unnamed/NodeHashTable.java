/*
 * Stores LinkableNode objects in a fixed number of buckets, each a circular doubly linked chain
 * that starts and ends at its own sentinel, and finds them by a long key masked down to a bucket
 * index. Insertion appends a node at the tail of its bucket after unlinking it from any chain it
 * is in. Lookups and the bucket-by-bucket walk keep their position in the fields lastFound,
 * nextNode and bucketIndex, so one table carries one walk at a time. The find, insert, next,
 * rewind and clear variants each share one body, and get and put route to findNode and insertNode.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable
{
	/**
	 * One sentinel per bucket; a bucket is empty when its sentinel's next points back to the
	 * sentinel itself.
	 */
	LinkableNode[] buckets;
	/**
	 * Walk cursor: the node to return next from bucket bucketIndex - 1; once it equals that
	 * bucket's sentinel, the bucket is used up.
	 */
	LinkableNode nextNode;
	/**
	 * Also gives the mask: with 16 buckets, key 35 lands in bucket 35 & 15 = 3.
	 */
	int bucketCount;
	/**
	 * Set by the find methods to the node after a match, or null after a miss, and cleared by each
	 * clear variant.
	 */
	LinkableNode lastFound;
	/**
	 * Number of buckets the walk has entered; 0 means no bucket has been opened yet.
	 */
	int bucketIndex = 0;

	/**
	 * Returns the next node of the walk, or null once every bucket is done. While the open bucket
	 * still has nodes it returns nextNode and steps along the chain; otherwise it moves
	 * bucketIndex past empty buckets and returns the head of the next non-empty one. Start a walk
	 * with firstNode or a rewind variant, which set bucketIndex to 0.
	 */
	public LinkableNode nextNode()
	{
		// With bucketIndex 0 no bucket is open, so the cursor is ignored and the scan below starts
		// at bucket 0.
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1])
		{
			LinkableNode current = this.nextNode;
			this.nextNode = current.next;
			return current;
		}
		else
		{
			while (this.bucketIndex < this.bucketCount)
			{
				LinkableNode node = this.buckets[this.bucketIndex].next;
				++this.bucketIndex;
				if (node != this.buckets[this.bucketIndex - 1])
				{
					// Saving the successor now means the walk never rereads the returned node's
					// links, so unlinking that node between calls leaves the walk on track.
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	public Iterator newIterator()
	{
		return new NodeHashIterator(this);
	}

	public Iterator newIteratorAlt()
	{
		return new NodeHashIterator(this);
	}

	/**
	 * Unlinks from each bucket's head until the sentinel links to itself; the inner loop ends only
	 * if each unlinkNode call takes the node out of its chain.
	 */
	public void clearInternal()
	{
		int index = 0;

		LinkableNode sentinel;
		while (index < this.bucketCount)
		{
			sentinel = this.buckets[index];

			while (true)
			{
				LinkableNode node = sentinel.next;

				if (node == sentinel)
				{
					++index;
					break;
				}

				node.unlinkNode();
			}
		}

		// Both cursors are dropped so neither a walk nor lastFound can reach a node that was just
		// removed.
		this.lastFound = null;
		this.nextNode = null;
	}

	/**
	 * Restarts the walk at bucket 0 and returns the first node, or null for an empty table.
	 */
	public LinkableNode firstNode()
	{
		this.bucketIndex = 0;
		return this.nextNodeAlt();
	}

	/**
	 * Scans the key's bucket from head to tail and returns the first node whose hash equals key,
	 * or null. Since insertion appends at the tail, with duplicate keys the earliest inserted node
	 * wins.
	 */
	public LinkableNode findNode(long key)
	{
		// The bucket count is used as a mask, so it is expected to be a power of two
		LinkableNode sentinel = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		this.lastFound = sentinel.next;

		for (; this.lastFound != sentinel; this.lastFound = this.lastFound.next)
		{
			if (this.lastFound.hash == key)
			{
				LinkableNode found = this.lastFound;
				// lastFound is left on the node after the match, not on the match itself.
				this.lastFound = this.lastFound.next;
				return found;
			}
		}

		this.lastFound = null;
		return null;
	}

	public Iterator newIteratorCopy()
	{
		return new NodeHashIterator(this);
	}

	public LinkableNode nextNodeAlt()
	{
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1])
		{
			LinkableNode current = this.nextNode;
			this.nextNode = current.next;
			return current;
		}
		else
		{
			while (this.bucketIndex < this.bucketCount)
			{
				LinkableNode node = this.buckets[this.bucketIndex].next;
				++this.bucketIndex;
				if (node != this.buckets[this.bucketIndex - 1])
				{
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * bucketCount must be positive, and the mask reaches every bucket only for a power of two: 12
	 * gives mask 11 (binary 1011), so buckets 4 to 7 are never chosen.
	 */
	public NodeHashTable(int bucketCount)
	{
		this.bucketCount = bucketCount;
		this.buckets = new LinkableNode[bucketCount];

		for (int i = 0; i < bucketCount; ++i)
		{
			LinkableNode sentinel = this.buckets[i] = new LinkableNode();
			// A self-linked sentinel is how an empty bucket is recognised by every walk, find and
			// clear loop.
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

	}

	public Iterator newIteratorExtra()
	{
		return new NodeHashIterator(this);
	}

	public LinkableNode findNodeByKey(long key)
	{
		LinkableNode sentinel = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		this.lastFound = sentinel.next;

		for (; this.lastFound != sentinel; this.lastFound = this.lastFound.next)
		{
			if (this.lastFound.hash == key)
			{
				LinkableNode found = this.lastFound;
				this.lastFound = this.lastFound.next;
				return found;
			}
		}

		this.lastFound = null;
		return null;
	}

	public LinkableNode findNodeAlt(long key)
	{
		LinkableNode sentinel = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
		this.lastFound = sentinel.next;

		for (; this.lastFound != sentinel; this.lastFound = this.lastFound.next)
		{
			if (this.lastFound.hash == key)
			{
				LinkableNode found = this.lastFound;
				this.lastFound = this.lastFound.next;
				return found;
			}
		}

		this.lastFound = null;
		return null;
	}

	/**
	 * Appends node at the tail of the bucket for hash and records hash on it; no check is made for
	 * an existing node with the same hash, so duplicates can coexist.
	 */
	public void insertNode(LinkableNode node, long hash)
	{
		// A non-null previous marks a node still in some chain, possibly this table; unlinking
		// first stops its old neighbours pointing at it.
		if (node.previous != null)
		{
			node.unlinkNode();
		}

		LinkableNode sentinel = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		// Splices between the old tail (sentinel.previous) and the sentinel; in an empty bucket
		// both neighbours are the sentinel. node.previous must be set before the next line uses it
		// to reach the old tail.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void insertNodeAlt(LinkableNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkNode();
		}

		LinkableNode sentinel = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void insertNodeCopy(LinkableNode node, long hash)
	{
		if (node.previous != null)
		{
			node.unlinkNode();
		}

		LinkableNode sentinel = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void clear()
	{
		int index = 0;

		LinkableNode sentinel;
		while (index < this.bucketCount)
		{
			sentinel = this.buckets[index];

			while (true)
			{
				LinkableNode node = sentinel.next;

				if (node == sentinel)
				{
					++index;
					break;
				}

				node.unlinkNode();
			}
		}

		this.lastFound = null;
		this.nextNode = null;
	}

	public void clearNodes()
	{
		int index = 0;

		LinkableNode sentinel;
		while (index < this.bucketCount)
		{
			sentinel = this.buckets[index];

			while (true)
			{
				LinkableNode node = sentinel.next;

				if (node == sentinel)
				{
					++index;
					break;
				}

				node.unlinkNode();
			}
		}

		this.lastFound = null;
		this.nextNode = null;
	}

	public LinkableNode rewindNode()
	{
		this.bucketIndex = 0;
		return this.nextNodeAlt();
	}

	public LinkableNode resetNode()
	{
		this.bucketIndex = 0;
		return this.nextNodeAlt();
	}

	public LinkableNode nextNodeCopy()
	{
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1])
		{
			LinkableNode current = this.nextNode;
			this.nextNode = current.next;
			return current;
		}
		else
		{
			while (this.bucketIndex < this.bucketCount)
			{
				LinkableNode node = this.buckets[this.bucketIndex].next;
				++this.bucketIndex;
				if (node != this.buckets[this.bucketIndex - 1])
				{
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	@Override
	public Iterator iterator()
	{
		return new NodeHashIterator(this);
	}

	/**
	 * Goes through findNode, so a lookup also moves lastFound.
	 */
	@Override
	public RSNode get(long hash)
	{
		return findNode(hash);
	}

	/**
	 * node must be a LinkableNode, or the cast throws ClassCastException.
	 */
	@Override
	public void put(Node node, long hash)
	{
		insertNode((LinkableNode) node, hash);
	}
}
