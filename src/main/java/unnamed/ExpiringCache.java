/*
 * Keeps a synchronized key-to-value cache whose entries can expire by age and, when a size limit
 * is set, are evicted through a second priority queue. When an expiry is set, every lookup and
 * insert first drops expired entries from the head of writeOrder, then looks the key up in map.
 * Hits and new entries pass through touch, which stamps the current time and re-queues the entry.
 * map, writeOrder and frequencyOrder must hold the same entries, so each removal and clear updates
 * all of them, skipping frequencyOrder only when it is null in the unbounded case.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Public methods lock on the instance; the package-private helpers take no lock themselves and are
 * called from inside those locked methods.
 */
public final class ExpiringCache {
    public static final int CACHE_CONSTANT = 7;
    /** How much of the remaining camera turn closes per tick, per mille; read as cameraTurnRate * -1723638141. */
    static int cameraTurnRate;

    static int sharedValue;

    /**
     * Stored scaled; each read multiplies it by 3213162539382768437L, and when that product is -1
     * callers skip evictExpired, which would otherwise throw.
     */
    final long expiryMillis;

    /**
     * Stored scaled; every capacity and size comparison reads it as -1679721967 * maxSize rather
     * than the raw field.
     */
    final int maxSize;

    /**
     * Holds every live entry ordered by comparator; expiry reads it from its head.
     */
    final IndexedPriorityQueue writeOrder;

    final Comparator comparator;

    /**
     * Built without a comparator; its head is the entry dropped when a full bounded cache takes a
     * new key, and it is null when unbounded.
     */
    final IndexedPriorityQueue frequencyOrder;

    /**
     * Chooses how touch updates priority: a value product of 0 adds a fixed step per touch, 1
     * copies the scaled timestamp, anything else leaves priority unchanged.
     */
    final Flag2 policy;

    final Map map;

    public ExpiringCache(
            int sz,
            Flag2 mode
    ) {
        // Supplies -1 as the delta; a bounded size still needs a non-null mode, which the other
        // constructor checks.
        this((long) -1, sz, mode);
    }

    ExpiringCache(
            long delta,
            int sz,
            Flag2 mode
    ) {
        // Created before the queues because writeOrder is built with it.
        this.comparator = new EntryComparator(this);
        this.expiryMillis = delta * 8608444547134256925L;
        this.maxSize = 548714225 * sz;
        this.policy = mode;

        // A size of -1 means the cache is unbounded and needs no eviction queue
        if (-1 == -1679721967 * this.maxSize) {
            this.map = new HashMap(64);
            this.writeOrder = new IndexedPriorityQueue(64, this.comparator);
            // Left null; every later use of frequencyOrder sits behind hasSizeLimit, which is
            // false in this branch.
            this.frequencyOrder = null;
        } else {
            // touch reads policy.value whenever the cache is bounded, so a null mode is refused
            // here.
            if (null == this.policy)
                throw new IllegalArgumentException("");
            // The map and both queues are presized to the capacity.
            this.map = new HashMap(this.maxSize * -1679721967);
            this.writeOrder = new IndexedPriorityQueue(-1679721967 * this.maxSize, this.comparator);
            this.frequencyOrder = new IndexedPriorityQueue(-1679721967 * this.maxSize);
        }
    }

    /**
     * Same test as isBounded plus a flag guard; every call shown passes a flag above 125075804, so
     * only the maxSize test decides the result.
     */
    boolean hasSizeLimit(int flag) {
        try {
            boolean limited;
            if (-1 != -1679721967 * this.maxSize) {
                if (flag <= 125075804) {
                    throw new IllegalStateException();
                }
                limited = true;
            } else {
                limited = false;
            }
            return limited;
        } catch (RuntimeException e) {
            // Rethrows whatever wrapError builds from the caught exception and a label string, the
            // same pattern the other flagged methods use.
            throw RenderOrderComparator.wrapError(e, "qj.am(" + ')');
        }
    }

    /**
     * Throws when the scaled expiry is -1, which is why callers test that first; callers pass
     * -2039841049, and any other flag returns without evicting.
     */
    void evictExpired(int flag) {
        try {
            if (this.expiryMillis * 3213162539382768437L == -1L) {
                if (flag != -2039841049) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            } else {
                // With an expiry product of 5000 at time 100000 the cutoff is 95000, so an entry
                // whose weight reads as 94000 is removed and one reading 96000 ends the loop.
                long now = System.currentTimeMillis() - 3213162539382768437L * this.expiryMillis;

                while(!this.writeOrder.isEmpty()) {
                    if (flag != -2039841049) {
                        return;
                    }
                    KeyedEntry oldest = (KeyedEntry)this.writeOrder.peek();
                    // Stops at the first head that isn't older than the cutoff, so entries behind
                    // it in writeOrder are not examined.
                    if (-8117989091018222727L * oldest.weight < now) {
                        if (flag != -2039841049) {
                            return;
                        }
                        // Removes from all three structures so they keep holding the same entries.
                        this.map.remove(oldest.key);
                        this.writeOrder.remove(oldest);
                        if (this.hasSizeLimit(827535110)) {
                            if (flag != -2039841049) {
                                throw new IllegalStateException();
                            }
                            this.frequencyOrder.remove(oldest);
                        }
                    } else {
                        break;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "qj.aq(" + ')');
        }
    }

    /**
     * Holds the lock across expiry, lookup and touch, so a hit counts as a use and moves the entry
     * within both queues.
     */
    public Object get(Object key) {
        synchronized(this) {
            if (-1L != 3213162539382768437L * this.expiryMillis) {
                this.evictExpired(-2039841049);
            }

            KeyedEntry entry = (KeyedEntry)this.map.get(key);
            if (null == entry) {
                return null;
            } else {
                // Flag -16 is below -1, so touch does not return early and does re-queue the
                // entry.
                this.touch(entry, false, (byte) -16);
                return entry.value;
            }
        }
    }

    /**
     * Returns the previous value for an existing key or null for a new one, so a null result can
     * also mean a stored null value.
     */
    public Object put(Object key, Object value) {
        synchronized(this) {
            if (-1L != 3213162539382768437L * this.expiryMillis) {
                this.evictExpired(-2039841049);
            }

            KeyedEntry existing = (KeyedEntry)this.map.get(key);
            if (null != existing) {
                Object oldValue = existing.value;
                existing.value = value;
                this.touch(existing, false, (byte) -84);
                return oldValue;
            } else {
                // Checked before inserting: a capacity of 3 holding 3 entries first gives up the
                // head of frequencyOrder, and the new key brings it back to 3.
                if (this.hasSizeLimit(1521760733) && this.map.size() == this.maxSize * -1679721967) {
                    KeyedEntry evicted = (KeyedEntry)this.frequencyOrder.remove();
                    this.map.remove(evicted.key);
                    this.writeOrder.remove(evicted);
                }

                KeyedEntry fresh = new KeyedEntry(value, key);
                this.map.put(key, fresh);
                // isNew true skips the removals in touch, since the fresh entry is in neither
                // queue yet.
                this.touch(fresh, true, (byte) -3);
                return null;
            }
        }
    }

    /**
     * frequencyOrder is cleared only when bounded because it is null otherwise.
     */
    public void clear() {
        synchronized(this) {
            this.map.clear();
            this.writeOrder.clear();
            if (this.hasSizeLimit(439214340)) {
                this.frequencyOrder.clear();
            }

        }
    }

    // Re-queues the entry with a fresh timestamp and, when bounded, an updated eviction priority
    void touch(
            KeyedEntry entry,
            boolean isNew,
            byte flag
    ) {
        try {
            // An existing entry leaves both queues before its weight and priority change and is
            // added back below, so each queue places it by its new values.
            if (!isNew) {
                // Every caller shown passes a flag below -1, so this early return is not taken for
                // them.
                if (flag >= -1) {
                    return;
                }

                this.writeOrder.remove(entry);
                if (this.hasSizeLimit(1903671107)) {
                    if (flag >= -1) {
                        throw new IllegalStateException();
                    }

                    // A bounded cache keeps every entry in frequencyOrder, so a failed removal
                    // means the structures disagree and is reported as IllegalStateException.
                    if (!this.frequencyOrder.remove(entry)) {
                        if (flag >= -1) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }
                }
            }

            // The scaled current time, later compared against the expiry cutoff.
            entry.weight = System.currentTimeMillis() * 6557626189887448777L;
            if (this.hasSizeLimit(315498860)) {
                switch (this.policy.value * 1785336519) {
                    case 0:
                        // Adds the same step on each touch, so priority depends on how many times
                        // the entry was touched.
                        entry.priority += -2706943095014990701L;
                        break;
                    case 1:
                        // Derived from the newest stamp, so priority follows the time of last use.
                        entry.priority = 2547527193861548667L * entry.weight;
                        break;
                    default:
                        break;
                }

                this.frequencyOrder.add(entry);
            }

            this.writeOrder.add(entry);
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "qj.aj(" + ')');
        }
    }

    /**
     * Like get, but a flag of 12 or more throws IllegalStateException when an expiry is set or the
     * key is missing.
     */
    public Object getWithFlag(Object key, byte flag) {
        try {
            synchronized(this) {
                if (3213162539382768437L * this.expiryMillis != -1L) {
                    if (flag >= 12) {
                        throw new IllegalStateException();
                    }

                    this.evictExpired(-2039841049);
                }

                KeyedEntry temp = (KeyedEntry)this.map.get(key);
                if (null == temp) {
                    if (flag >= 12) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    this.touch(temp, false, (byte) -85);
                    return temp.value;
                }
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "qj.ap(" + ')');
        }
    }

    /**
     * Same test as hasSizeLimit without its flag guard.
     */
    boolean isBounded() {
        return -1 != -1679721967 * this.maxSize;
    }

    /**
     * Does the same work as touch without the flag or the exception wrapping.
     */
    void refreshEntry(KeyedEntry entry, boolean isNew) {
        if (!isNew) {
            this.writeOrder.remove(entry);
            if (this.hasSizeLimit(1529226318) && !this.frequencyOrder.remove(entry)) {
                throw new IllegalStateException("");
            }
        }

        entry.weight = System.currentTimeMillis() * 6557626189887448777L;
        if (this.hasSizeLimit(395023406)) {
            switch (this.policy.value * 1785336519) {
                case 0:
                    entry.priority += -2706943095014990701L;
                    break;
                case 1:
                    entry.priority = 2547527193861548667L * entry.weight;
                    break;
                default:
                    break;
            }

            this.frequencyOrder.add(entry);
        }

        this.writeOrder.add(entry);
    }

    /**
     * Same effect as clear; the flag is not read.
     */
    public void clearAll(int flag) {
        try {
            synchronized(this) {
                this.map.clear();
                this.writeOrder.clear();
                if (this.hasSizeLimit(849019300)) {
                    this.frequencyOrder.clear();
                }
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "qj.ar(" + ')');
        }
    }

    /**
     * Same steps as put.
     */
    public Object store(Object key, Object value) {
        synchronized(this) {
            if (-1L != 3213162539382768437L * this.expiryMillis) {
                this.evictExpired(-2039841049);
            }

            KeyedEntry existing = (KeyedEntry)this.map.get(key);
            if (null != existing) {
                Object oldValue = existing.value;
                existing.value = value;
                this.touch(existing, false, (byte) -113);
                return oldValue;
            }

            // This size check uses the same multiplier as the other insert paths.
            if (this.hasSizeLimit(1961221594) && this.map.size() == this.maxSize * -1679721967) {
                KeyedEntry evicted = (KeyedEntry)this.frequencyOrder.remove();
                this.map.remove(evicted.key);
                this.writeOrder.remove(evicted);
            }

            KeyedEntry fresh = new KeyedEntry(value, key);
            this.map.put(key, fresh);
            this.touch(fresh, true, (byte) -106);
            return null;
        }
    }

    /**
     * Like put; once the cache is bounded, a flag at or below -1878575217 throws before any
     * eviction or insert.
     */
    public Object putWithFlag(Object key, Object value, int flag) {
        try {
            synchronized(this) {
                if (-1L != 3213162539382768437L * this.expiryMillis) {
                    this.evictExpired(-2039841049);
                }

                KeyedEntry existing = (KeyedEntry)this.map.get(key);
                if (null != existing) {
                    Object oldValue = existing.value;
                    existing.value = value;
                    this.touch(existing, false, (byte) -122);
                    return oldValue;
                }

                if (this.hasSizeLimit(241187348)) {
                    if (flag <= -1878575217) {
                        throw new IllegalStateException();
                    }
                    if (this.map.size() == this.maxSize * -1679721967) {
                        if (flag <= -1878575217) {
                            throw new IllegalStateException();
                        }
                        KeyedEntry evicted = (KeyedEntry)this.frequencyOrder.remove();
                        this.map.remove(evicted.key);
                        this.writeOrder.remove(evicted);
                    }
                }

                KeyedEntry fresh = new KeyedEntry(value, key);
                this.map.put(key, fresh);
                this.touch(fresh, true, (byte) -32);
                return null;
            }
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "qj.af(" + ')');
        }
    }

    /**
     * Same test as isBounded.
     */
    boolean isLimited() {
        return -1 != -1679721967 * this.maxSize;
    }

    /**
     * Same body as refreshEntry.
     */
    void reinsertEntry(KeyedEntry entry, boolean isNew) {
        if (!isNew) {
            this.writeOrder.remove(entry);
            if (this.hasSizeLimit(1265344880) && !this.frequencyOrder.remove(entry)) {
                throw new IllegalStateException("");
            }
        }

        entry.weight = System.currentTimeMillis() * 6557626189887448777L;
        if (this.hasSizeLimit(1501751272)) {
            switch (this.policy.value * 1785336519) {
                case 0:
                    entry.priority += -2706943095014990701L;
                    break;
                case 1:
                    entry.priority = 2547527193861548667L * entry.weight;
                    break;
                default:
                    break;
            }

            this.frequencyOrder.add(entry);
        }

        this.writeOrder.add(entry);
    }

    /**
     * Same loop as evictExpired without the flag; an entry exactly at the cutoff is kept here as
     * there.
     */
    void removeExpired() {
        if (this.expiryMillis * 3213162539382768437L == -1L) {
            throw new IllegalStateException("");
        }
        long now = System.currentTimeMillis() - 3213162539382768437L * this.expiryMillis;
        while (!this.writeOrder.isEmpty()) {
            KeyedEntry oldest = (KeyedEntry)this.writeOrder.peek();
            if (-8117989091018222727L * oldest.weight >= now) {
                return;
            }
            this.map.remove(oldest.key);
            this.writeOrder.remove(oldest);
            if (this.hasSizeLimit(2120509855)) {
                this.frequencyOrder.remove(oldest);
            }
        }
    }

    /**
     * Same effect as clear.
     */
    public void reset() {
        synchronized(this) {
            this.map.clear();
            this.writeOrder.clear();
            if (this.hasSizeLimit(425494733)) {
                this.frequencyOrder.clear();
            }
        }
    }

    /**
     * Same effect as clear.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.map.clear();
            this.writeOrder.clear();
            if (this.hasSizeLimit(218713182)) {
                this.frequencyOrder.clear();
            }
        }
    }
}
