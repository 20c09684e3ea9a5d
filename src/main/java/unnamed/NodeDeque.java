/*
 * Keeps nodes in a circular doubly linked list anchored by a sentinel and exposes it as a
 * Collection of LinkableNode elements. Inserting at the front, at the back or after an anchor
 * first detaches the node from any list it is in. It then splices the node in with four link
 * updates. Traversal is stateful: a first-style call returns a node and leaves the shared cursor
 * on its successor. Each poll-style call then returns the cursor and advances it until the
 * sentinel is reached. Counts and array copies walk the whole ring each time, and contains, remove
 * and the bulk operations throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque {

    /**
     * Holds the next node for the poll-style methods. firstFrom and its copies set it, and it
     * becomes null once the sentinel is reached.
     */
    LinkableNode cursor;
    // Sentinel of the circular list; when empty it links to itself.
    LinkableNode sentinel = new LinkableNode();

    /**
     * Appends at the tail, between the old tail (sentinel.previous) and the sentinel. A node whose
     * previous is non-null is detached first, so a node already in a list is moved rather than
     * linked twice.
     */
    public void insertLast(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        // The node's own links must be set before the two neighbour updates, because those
        // neighbours are reached through node.previous and node.next. On an empty deque both links
        // become the sentinel, so the sentinel's next and previous then both point at the node.
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Removes the head repeatedly until the sentinel links to itself. The loop ends only if
     * unlinkNode detaches the node it is called on.
     */
    public void unlinkAll() {
        while (sentinel.next != sentinel) {
            sentinel.next.unlinkNode();
        }
    }

    /**
     * Copies the nodes from head to tail into the caller's array and returns that array. The array
     * must have at least size() slots, or ArrayIndexOutOfBoundsException is thrown, and slots past
     * the last node are left untouched.
     */
    public Object[] fillNodes(Object[] array) {
        int index = 0;

        LinkableNode node;
        for (node = sentinel.next; node != sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    /**
     * Despite its name, this inserts at the head, right after the sentinel, exactly like
     * linkFirst.
     */
    public void linkLast(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Places node directly after anchor, which may be the sentinel or a node in any deque. anchor
     * must be linked, because anchor.next is dereferenced.
     */
    public static void linkAfter(LinkableNode node, LinkableNode anchor) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Returns true when the sentinel points to itself, which is the state the constructor sets up.
     */
    public boolean hasNoNodes() {
        if (sentinel.next == sentinel) {
            return true;
        }

        return false;
    }

    /**
     * Returns the cursor node and moves cursor to that node's successor. At the sentinel it
     * returns null and clears cursor. A first-style call must come first, because with cursor
     * null, current.next throws NullPointerException.
     */
    public LinkableNode pollCursor() {
        LinkableNode current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    public boolean unsupportedRetain(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * Walks the whole ring, so the cost grows with the node count. size() and the nodeTotal-style
     * methods all come through here.
     */
    int countNodes() {

        int count;
        LinkableNode node;
        for (count = 0, node = sentinel.next; node != sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    /**
     * Identical to linkAfter; every static *After method links node between anchor and
     * anchor.next.
     */
    public static void insertAfter(LinkableNode node, LinkableNode anchor) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Starts from start, or from the head when start is null, and returns that node with cursor on
     * its successor. If the starting point is the sentinel, it returns null and clears cursor.
     * Example: with nodes A, B, seekFrom(null) returns A and sets cursor to B.
     */
    LinkableNode seekFrom(LinkableNode start) {
        LinkableNode node;
        if (start == null) {
            node = sentinel.next;
        } else {
            node = start;
        }

        if (node == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    @Override
    public Iterator iterator() {

        // Each call returns a new DequeIterator bound to this deque.
        return new DequeIterator(this);
    }

    @Override
    public int size() {

        // The size is counted by walking the ring; it is not stored.
        return countNodes();
    }

    @Override
    public boolean isEmpty() {

        return hasNoNodes();
    }

    @Override
    public boolean contains(Object object) {
        // Membership tests are not supported; every call throws.
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray() {

        // Allocates an array sized by a full count, then fills it in a second walk. The result is
        // a LinkableNode[] typed as Object[].
        return toNodeArray();
    }

    /**
     * Behaves the same as seekFrom.
     */
    LinkableNode stepFrom(LinkableNode start) {
        LinkableNode node;
        if (start == null) {
            node = sentinel.next;
        } else {
            node = start;
        }

        if (node == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    /**
     * Tail insertion, the same as insertLast; addLast delegates here.
     */
    public void appendLast(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean unsupportedDelete(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * Nodes can only be added one at a time through add; this bulk form and the other bulk
     * operations throw.
     */
    @Override
    public boolean addAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        // Delegates to unlinkAll, leaving the sentinel pointing to itself.
        unlinkAll();
    }

    /**
     * Head insertion places node between the sentinel and the old first node. Example: on deque A,
     * B, linkFirst(C) gives C, A, B.
     */
    public void linkFirst(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public boolean equals(Object object) {
        try {
            // Identity comparison inherited from Object, so two deques holding the same nodes are
            // still unequal.
            return super.equals(object);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ph.equals(" + ')');
        }
    }

    public void attachLast(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * sameRef, identicalTo, refEquals and rawEquals all give the same identity result as equals,
     * without the exception wrapping.
     */
    public boolean sameRef(Object object) {
        return super.equals(object);
    }

    public boolean identicalTo(Object object) {
        return super.equals(object);
    }

    public LinkableNode takeCursor() {
        LinkableNode current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    public boolean refEquals(Object object) {
        return super.equals(object);
    }

    public int rawHash() {
        return super.hashCode();
    }

    /**
     * Appends through addLastNode and returns true unconditionally.
     */
    boolean addNode(LinkableNode node) {
        addLastNode(node);
        return true;
    }

    public void dropAll() {
        while (sentinel.next != sentinel) {
            sentinel.next.unlinkNode();
        }
    }

    public void clearNodes() {
        while (sentinel.next != sentinel) {
            sentinel.next.unlinkNode();
        }
    }

    public Iterator openIterator() {

        return new DequeIterator(this);
    }

    /**
     * Fills the given array in place and returns it, never allocating a larger one. The caller
     * must pass at least size() slots.
     */
    @Override
    public Object[] toArray(Object[] array) {

        int index = 0;

        LinkableNode node;
        for (node = sentinel.next; node != sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    @Override
    public boolean remove(Object object) {
        throw new RuntimeException();
    }

    public void pushFront(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void insertFirst(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void addFirstNode(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public int hashCode() {
        try {
            // Identity hash from Object, consistent with the identity equals above.
            return super.hashCode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ph.hashCode(" + ')');
        }
    }

    /**
     * Returns a new LinkableNode[] holding every node from head to tail; an empty deque gives a
     * zero-length array.
     */
    LinkableNode[] toNodeArray() {

        LinkableNode[] nodes = new LinkableNode[countNodes()];
        int index = 0;

        LinkableNode node;
        for (node = sentinel.next; node != sentinel; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    public static void spliceAfter(LinkableNode node, LinkableNode anchor) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void attachAfter(LinkableNode node, LinkableNode anchor) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public static void chainAfter(LinkableNode node, LinkableNode anchor) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = anchor;
        node.next = anchor.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Restarts traversal: returns the head and moves cursor to the second node, or returns null
     * with cursor cleared when the deque is empty. first, headNode and leadNode do the same.
     */
    public LinkableNode firstNode() {
        return firstFrom(null);
    }

    public boolean rawEquals(Object object) {
        return super.equals(object);
    }

    public LinkableNode headNode() {
        return firstFrom(null);
    }

    public LinkableNode first() {
        return firstFrom(null);
    }

    /**
     * Continues a traversal started by firstNode or one of its copies. See pollCursor for the
     * null-cursor precondition.
     */
    public LinkableNode next() {
        return pollCursor();
    }

    public void addLast(LinkableNode node) {
        appendLast(node);
    }

    public void resetList() {
        unlinkAll();
    }

    /**
     * Closing the sentinel into a one-node ring gives the empty state that hasNoNodes tests. It
     * also lets the first insertion link through sentinel.previous and sentinel.next.
     */
    public NodeDeque() {
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
    }

    LinkableNode nextFrom(LinkableNode start) {
        LinkableNode node;
        if (start == null) {
            node = sentinel.next;
        } else {
            node = start;
        }

        if (node == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    public boolean unsupportedPut(Collection collection) {
        throw new RuntimeException();
    }

    public LinkableNode nextCursor() {
        LinkableNode current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    public LinkableNode advanceCursor() {
        LinkableNode current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    public boolean isVacant() {
        if (sentinel.next == sentinel) {
            return true;
        }

        return false;
    }

    int nodeCount() {

        int count;
        LinkableNode node;
        for (count = 0, node = sentinel.next; node != sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    /**
     * Head insertion, the same as linkFirst, pushFront, insertFirst and addFirstNode.
     */
    public void prependNode(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * The tail insertion used by addNode and pushNode, and so by add, appendObject and
     * queueObject.
     */
    public void addLastNode(LinkableNode node) {
        if (node.previous != null) {
            node.unlinkNode();
        }

        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean checkEmpty() {
        if (sentinel.next == sentinel) {
            return true;
        }

        return false;
    }

    public boolean noNodesLeft() {
        if (sentinel.next == sentinel) {
            return true;
        }

        return false;
    }

    public boolean emptyFlag() {
        if (sentinel.next == sentinel) {
            return true;
        }

        return false;
    }

    /**
     * Gives the same result as toNodeArray.
     */
    LinkableNode[] nodesToArray() {

        LinkableNode[] nodes = new LinkableNode[countNodes()];
        int index = 0;

        LinkableNode node;
        for (node = sentinel.next; node != sentinel; node = node.next) {
            nodes[index++] = node;
        }

        return nodes;
    }

    /**
     * The shared starting step behind firstNode, first, headNode, leadNode and getLast. It behaves
     * like seekFrom.
     */
    LinkableNode firstFrom(LinkableNode start) {
        LinkableNode node;
        if (start == null) {
            node = sentinel.next;
        } else {
            node = start;
        }

        if (node == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    public Iterator newIterator() {

        return new DequeIterator(this);
    }

    public Iterator cursorIterator() {

        return new DequeIterator(this);
    }

    public Iterator traverser() {

        return new DequeIterator(this);
    }

    public int nodeTotal() {

        return countNodes();
    }

    public int nodeSum() {

        return countNodes();
    }

    public int nodeAmount() {

        return countNodes();
    }

    public boolean emptyCheck() {

        return hasNoNodes();
    }

    public boolean isBlank() {

        return hasNoNodes();
    }

    public boolean unsupportedContains(Object object) {
        throw new RuntimeException();
    }

    public boolean unsupportedIndexOf(Object object) {
        throw new RuntimeException();
    }

    public Object[] snapshotNodes() {

        return toNodeArray();
    }

    public Object[] snapshotAll() {

        return toNodeArray();
    }

    public Object[] copyNodesInto(Object[] array) {

        int index = 0;

        LinkableNode node;
        for (node = sentinel.next; node != sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public Object[] writeNodes(Object[] array) {

        int index = 0;

        LinkableNode node;
        for (node = sentinel.next; node != sentinel; node = node.next) {
            array[index++] = node;
        }

        return array;
    }

    public LinkableNode pullCursor() {
        LinkableNode current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }

    /**
     * Behaves the same as addNode.
     */
    boolean pushNode(LinkableNode node) {
        addLastNode(node);
        return true;
    }

    public boolean unsupportedHas(Object object) {
        throw new RuntimeException();
    }

    public boolean unsupportedMerge(Collection collection) {
        throw new RuntimeException();
    }

    public boolean unsupportedSpill(Collection collection) {
        throw new RuntimeException();
    }

    public int rawHashCode() {
        return super.hashCode();
    }

    public void emptyList() {
        unlinkAll();
    }

    public boolean unsupportedJoin(Collection collection) {
        throw new RuntimeException();
    }

    public void wipeAll() {
        unlinkAll();
    }

    public boolean unsupportedCopy(Collection collection) {
        throw new RuntimeException();
    }

    public boolean unsupportedSwap(Collection collection) {
        throw new RuntimeException();
    }

    public boolean unsupportedFill(Collection collection) {
        throw new RuntimeException();
    }

    public LinkableNode leadNode() {
        return firstFrom(null);
    }

    int tallyNodes() {

        int count;
        LinkableNode node;
        for (count = 0, node = sentinel.next; node != sentinel; node = node.next) {
            ++count;
        }

        return count;
    }

    @Override
    public boolean add(Object object) {
        // Casts to LinkableNode, so any other element type throws ClassCastException before the
        // list changes.
        return addNode((LinkableNode) object);
    }

    public boolean appendObject(Object object) {
        return addNode((LinkableNode) object);
    }

    public boolean queueObject(Object object) {
        return addNode((LinkableNode) object);
    }

    @Override
    public RSNode getCurrent() {
        // Returns the sentinel itself, not a traversal position.
        return sentinel;
    }

    public RSNode getLast() {
        // Returns the head node through firstNode, which also restarts the cursor. On an empty
        // deque it returns null.
        return firstNode();
    }


}
