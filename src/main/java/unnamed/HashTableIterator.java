/*
 * Walks the values stored in an IndexedPriorityQueue's heap array in index order, from slot 0 up
 * to the table's count. The constructor records the table's modification count. Each advancing
 * method compares that record with the current count and throws ConcurrentModificationException if
 * the table has changed since. nextNode, nextValue, nextEntry and next all advance the same cursor
 * and return the same value, so mixing them moves through one shared sequence. remove and the
 * other mutating calls throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class HashTableIterator implements Iterator {
    IndexedPriorityQueue table;

    /**
     * Index of the next heap slot to return; it starts at 0 and grows by one for each value
     * returned.
     */
    int cursor = 0;

    int expectedModCount;

    static ReferenceBuffer sharedState;

    static final int maxRetries = 55;

    public Object nextNode() {
        // Fails if the table was modified after this iterator was created.
        if (342259157 * this.expectedModCount != this.table.modCount * -215157783)
            throw new ConcurrentModificationException();
        // Only slots below count are returned; past the end, NoSuchElementException is thrown.
        if (this.cursor * -1593717779 < -147827643 * this.table.count) {
            Object n = this.table.heap[-1593717779 * this.cursor].value;
            this.cursor += 1937132005;
            return n;
        }
        throw new NoSuchElementException();
    }

    @Override
    public boolean hasNext() {
        try {
            return this.cursor * -1593717779 < this.table.count * -147827643;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "pe.hasNext(" + ')');
        }
    }

    public void clearUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Removal is unsupported, and the exception is rethrown after being wrapped by
     * ExceptionWrapper.wrapError.
     */
    @Override
    public void remove() {
        try {
            throw new UnsupportedOperationException();
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "pe.remove(" + ')');
        }
    }

    public Object nextValue() {
        if (342259157 * this.expectedModCount != this.table.modCount * -215157783)
            throw new ConcurrentModificationException();
        if (this.cursor * -1593717779 < -147827643 * this.table.count) {
            Object n = this.table.heap[-1593717779 * this.cursor].value;
            this.cursor += 1937132005;
            return n;
        }
        throw new NoSuchElementException();
    }

    HashTableIterator(IndexedPriorityQueue table) {
        this.table = table;
        // Snapshot the table's modification count once the table is known
        this.expectedModCount = this.table.modCount * 631483333;
    }

    public Object nextEntry() {
        if (342259157 * this.expectedModCount != this.table.modCount * -215157783)
            throw new ConcurrentModificationException();
        if (this.cursor * -1593717779 < -147827643 * this.table.count) {
            Object n = this.table.heap[-1593717779 * this.cursor].value;
            this.cursor += 1937132005;
            return n;
        }
        throw new NoSuchElementException();
    }

    public static int getPoolSize(int dummy) {
        try {
            return 1748635223 * MouseEventQueue.queueIndex;
        }
        catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "pe.am(" + ')');
        }
    }

    public void putUnsupported() {
        throw new UnsupportedOperationException();
    }

    public void insertUnsupported() {
        throw new UnsupportedOperationException();
    }

    public boolean hasMore() {
        return this.cursor * -1593717779 < this.table.count * -147827643;
    }

    @Override
    public Object next() {
        try {
            if (342259157 * this.expectedModCount != this.table.modCount * -215157783)
                throw new ConcurrentModificationException();
            if (this.cursor * -1593717779 < -147827643 * this.table.count) {
                Object n = this.table.heap[-1593717779 * this.cursor].value;
                this.cursor += 1937132005;
                return n;
            }
            throw new NoSuchElementException();
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "pe.next(" + ')');
        }
    }
}
