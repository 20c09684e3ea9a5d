/*
 * Orders IndexedEntry objects by their index field: both indices are multiplied by the same
 * constant and the second product is subtracted from the first, and the sign of the result gives
 * the order. compare and the compareObjects variants cast both arguments and route through
 * compareIndex, which rethrows runtime failures, including a failed cast in compare, wrapped by
 * ExceptionWrapper. The equals variants all defer to Object.equals.
 */
package unnamed;

import java.util.Comparator;

public class EntryIndexComparator implements Comparator {
    public static final int ZERO = 0;

    int compareIndices(IndexedEntry first, IndexedEntry second) {
        return first.index * -2060436195 - second.index * -2060436195;
    }

    EntryIndexComparator() {
    }

    public boolean equalsDefault(Object o) {
        return super.equals(o);
    }

    @Override
    public boolean equals(Object o) {
        try {
            return super.equals(o);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mf.equals(" + ')');
        }
    }

    int compareIndex(IndexedEntry first, IndexedEntry second, int unused) {
        try {
            return first.index * -2060436195 - second.index * -2060436195;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mf.am(" + ')');
        }
    }

    public int compareObjects(Object o, Object o1) {
        return compareIndex((IndexedEntry) o, (IndexedEntry) o1, 235496857);
    }

    public boolean equalsBase(Object o) {
        return super.equals(o);
    }

    public boolean equalsObject(Object o) {
        return super.equals(o);
    }

    public boolean equalsRef(Object o) {
        return super.equals(o);
    }

    @Override
    public int compare(Object o, Object o1) {
        try {
            return compareIndex((IndexedEntry) o, (IndexedEntry) o1, 1955936536);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mf.compare(" + ')');
        }
    }

    int compareByIndex(IndexedEntry first, IndexedEntry second) {
        return first.index * -2060436195 - second.index * -2060436195;
    }

    public int compareObjectsAlt(Object o, Object o1) {
        return compareIndex((IndexedEntry) o, (IndexedEntry) o1, 448922);
    }

    /**
     * Returns 2 raised to value / 256 + 7, truncated to int, so 0 gives 128, 256 gives 256 and
     * -256 gives 64.
     */
    static int scaleToPower(int value, int unused) {
        try {
            return (int)Math.pow(2.0D, (double)((float)value / 256.0F + 7.0F));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "mf.bm(" + ')');
        }
    }
}
