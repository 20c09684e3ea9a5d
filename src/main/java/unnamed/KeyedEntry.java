/*
 * Pairs a key with a value and a long priority. Equality and hashing go by the key alone, while
 * compareTo and its variants order entries by priority, so two entries can be equal yet compare as
 * unequal, and the reverse. Several public methods repeat the same key test or the same priority
 * comparison. A null key makes equals and hashCode throw NullPointerException.
 */
package unnamed;

public final class KeyedEntry implements Comparable {
    long priority;
    Object key;

    public int comparePriorityTo(Object object) {
        return comparePriority((KeyedEntry) object, 1559100877);
    }

    public int compareWithPriority(Object object) {
        return comparePriority((KeyedEntry) object, -698852727);
    }

    /**
     * Comparing with anything that is not a KeyedEntry, null included, throws
     * IllegalArgumentException instead of returning false. sameKey, keyEquals, equalsKey and
     * equals follow the same rule.
     */
    public boolean matchesKey(Object object) {
        if (object instanceof KeyedEntry) {
            return key.equals(((KeyedEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean sameKey(Object object) {
        if (object instanceof KeyedEntry) {
            return key.equals(((KeyedEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int keyHashCode() {
        return key.hashCode();
    }

    /**
     * The value comes first in the argument list and the key second. priority and weight start at
     * 0.
     */
    KeyedEntry(Object value, Object key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public int hashCode() {
        try {
            return key.hashCode();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qm.hashCode(" + ')');
        }
    }

    /**
     * Gives the same ordering as comparePriority, without the exception wrapper.
     */
    int compareWeight(KeyedEntry other) {
        if (priority * 5202280088486027675L
                < other.priority * 5202280088486027675L) {
            return -1;
        }
        if (priority * 5202280088486027675L
                > 5202280088486027675L * other.priority) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object object) {
        try {
            return comparePriority((KeyedEntry) object, 1851234429);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qm.compareTo(" + ')');
        }
    }

    public boolean keyEquals(Object object) {
        if (object instanceof KeyedEntry) {
            return key.equals(((KeyedEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int keyHash() {
        return key.hashCode();
    }

    long weight;
    Object value;

    /**
     * Both priorities are multiplied by the same constant before the signed comparison, so the
     * order follows the wrapped 64-bit products rather than the raw field values. Equal priorities
     * always give 0.
     */
    int comparePriority(KeyedEntry other, int i) {
        try {
            if (priority * 5202280088486027675L
                    < other.priority * 5202280088486027675L) {
                if (i == 1847654968) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            if (priority * 5202280088486027675L
                    > 5202280088486027675L * other.priority) {
                if (i == 1847654968) {
                    throw new IllegalStateException();
                }
                return 1;
            }
            return 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qm.am(" + ')');
        }
    }

    public boolean equalsKey(Object object) {
        if (object instanceof KeyedEntry) {
            return key.equals(((KeyedEntry) object).key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int comparePriorityWith(Object object) {
        return comparePriority((KeyedEntry) object, -1431561111);
    }

    /**
     * A foreign type is answered with a wrapped IllegalArgumentException rather than false.
     */
    @Override
    public boolean equals(Object object) {
        try {
            if (object instanceof KeyedEntry) {
                return key.equals(((KeyedEntry) object).key);
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qm.equals(" + ')');
        }
    }

    int compareKey(KeyedEntry other) {
        if (priority * 5202280088486027675L
                < other.priority * 5202280088486027675L) {
            return -1;
        }
        if (priority * 5202280088486027675L
                > 5202280088486027675L * other.priority) {
            return 1;
        }
        return 0;
    }
}
