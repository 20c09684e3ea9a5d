/*
 * Hands out the nodes of a DualNodeQueue one at a time and lets the caller unlink the node it last
 * received. The constructor sets nextNode, and next, fetchNext, takeNext and advance share one
 * body: return nextNode, step it along previous2 and record the result in lastNode. remove,
 * removeCurrent, discardCurrent and releaseCurrent all unlink lastNode with unlink2 and clear it,
 * so each of them needs a node returned first and cannot act twice on one node.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

// Walks the queue through the previous2 links until it is back at the head sentinel
public class DualNodeQueueIterator implements Iterator, RSIterableDualNodeQueueIterator
{

	DualNodeQueue queue;
	LinkedDualNode nextNode;
	/**
	 * Holds the node most recently returned; it is null before the first step, after a removal,
	 * and after a step lands on the head.
	 */
	LinkedDualNode lastNode = null;

	public void removeCurrent()
	{
		if (lastNode == null)
			throw new IllegalStateException();
		// nextNode was advanced before this node was returned, so unlinking it here does not break
		// the ongoing walk.
		lastNode.unlink2();
		lastNode = null;
	}

	public void discardCurrent()
	{
		if (lastNode == null)
			throw new IllegalStateException();
		lastNode.unlink2();
		lastNode = null;
	}

	@Override
	public Object next()
	{
		LinkedDualNode node = nextNode;
		// Reaching the head ends the walk: the caller gets null, and lastNode is set to null, so a
		// removal call made now throws.
		if (node == queue.head)
		{
			node = null;
			nextNode = null;
		}
		else
			nextNode = node.previous2;
		lastNode = node;
		return node;
	}

	@Override
	public void remove()
	{
		if (lastNode == null)
			throw new IllegalStateException();
		lastNode.unlink2();
		lastNode = null;
	}

	public Object fetchNext()
	{
		LinkedDualNode node = nextNode;
		if (node == queue.head)
		{
			node = null;
			nextNode = null;
		}
		else
			nextNode = node.previous2;
		lastNode = node;
		return node;
	}

	public Object takeNext()
	{
		LinkedDualNode node = nextNode;
		if (node == queue.head)
		{
			node = null;
			nextNode = null;
		}
		else
			nextNode = node.previous2;
		lastNode = node;
		return node;
	}

	@Override
	public boolean hasNext()
	{
		return nextNode != queue.head;
	}

	public boolean hasMore()
	{
		return nextNode != queue.head;
	}

	public Object advance()
	{
		LinkedDualNode node = nextNode;
		if (node == queue.head)
		{
			node = null;
			nextNode = null;
		}
		else
			nextNode = node.previous2;
		lastNode = node;
		return node;
	}

	DualNodeQueueIterator(DualNodeQueue queue)
	{
		this.queue = queue;
		// The head acts as a sentinel and is never returned itself.
		nextNode = this.queue.head.previous2;
		lastNode = null;
	}

	public void releaseCurrent()
	{
		if (lastNode == null)
			throw new IllegalStateException();
		lastNode.unlink2();
		lastNode = null;
	}
}
