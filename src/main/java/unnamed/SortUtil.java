/*
 * Sorts the shared BezierBuilder.elements array in place with a recursive quicksort keyed on a
 * primary and an optional secondary criterion. It also supplies a fixed list of three SortToken
 * values and an accessor for a camera offset. quickSort must be passed 250910255 as its guard or
 * it throws IllegalStateException. Each recursive call passes that value on. Because the array is
 * static, the sort affects every reader of BezierBuilder.elements.
 */
package unnamed;

public class SortUtil extends BaseDefinition {
    public static final int SORT_DEFAULT = 3;
    public static ReferenceCache cache = new ReferenceCache(64);
    static final int SORT_ASC = 1;
    static final int SORT_DESC = 2;

    public static SortToken[] values(byte ignored) {
        try {
            // Creates a new array on every call, so callers can change it without affecting one
            // another.
            return new SortToken[]{SortToken.defaultToken, SortToken.second, SortToken.third};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gi.am(").append(')').toString());
        }
    }

    SortUtil() throws Throwable {
        throw new Error();
    }

    static void quickSort(int lo, int hi, int first, boolean reverseFirst, int second, boolean reverseSecond, int guard) {
        try {
            if (lo < hi) {
                if (guard != 250910255) {
                    throw new IllegalStateException();
                }
                // The middle element becomes the pivot and is swapped to hi, so the loop can scan
                // lo..hi-1. For example, lo 0 and hi 5 pick index 2.
                int pi = (lo + hi) / 2;
                int i = lo;
                BezierBuilder pivot = BezierBuilder.elements[pi];
                BezierBuilder.elements[pi] = BezierBuilder.elements[hi];
                BezierBuilder.elements[hi] = pivot;
                for (int k = lo; k < hi; k++) {
                    if (guard != 250910255) {
                        throw new IllegalStateException();
                    }
                    BezierBuilder current = BezierBuilder.elements[k];
                    // The primary criterion decides the order. Only a zero result falls through to
                    // the secondary criterion.
                    int cmp = BezierBuilder.compare(current, pivot, first, reverseFirst, -84905403);
                    int adj;
                    if (0 != cmp) {
                        if (guard != 250910255) {
                            throw new IllegalStateException();
                        }
                        if (reverseFirst) {
                            if (guard != 250910255) {
                                throw new IllegalStateException();
                            }
                            adj = -cmp;
                        } else {
                            adj = cmp;
                        }
                    } else if (-1 == second) {
                        if (guard != 250910255) {
                            throw new IllegalStateException();
                        }
                        adj = 0;
                    } else {
                        int cmp2 = BezierBuilder.compare(current, pivot, second, reverseSecond, -399391034);
                        if (reverseSecond) {
                            if (guard != 250910255) {
                                throw new IllegalStateException();
                            }
                            adj = -cmp2;
                        } else {
                            adj = cmp2;
                        }
                    }
                    // Elements that order at or before the pivot are swapped into the prefix
                    // ending at i-1. After the loop, i is the pivot's final slot.
                    if (adj <= 0) {
                        BezierBuilder tmp = BezierBuilder.elements[k];
                        BezierBuilder.elements[k] = BezierBuilder.elements[i];
                        BezierBuilder.elements[i++] = tmp;
                    }
                }
                // The element at i moves to hi and the pivot moves to i, which splits the range
                // around index i.
                BezierBuilder.elements[hi] = BezierBuilder.elements[i];
                BezierBuilder.elements[i] = pivot;
                // Both halves exclude index i. A range of length 0 or 1 stops at the lo < hi
                // check.
                quickSort(lo, i - 1, first, reverseFirst, second, reverseSecond, 250910255);
                quickSort(i + 1, hi, first, reverseFirst, second, reverseSecond, 250910255);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gi.aq(").append(')').toString());
        }
    }

    protected static final int getOffsetX(int ignored) {
        try {
            // The int argument is not used.
            return CameraOffsetX.offset.getValue();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gi.an(").append(')').toString());
        }
    }
}
