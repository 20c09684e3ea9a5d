/*
 * Answers integer lookups from a map of per-key overrides, and falls back to fallback.lookup for
 * keys without one. The overrides HashMap is created on the first set call. After that, both
 * setters add an IntObjectKey for a new key or change the value of the existing entry in place.
 * Every getter checks overrides first and unboxes the stored value as an Integer. Every iterator
 * method walks only the override entries and gives an empty iterator before the first set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OverrideIntMap implements IntValueMap {

	/**
	 * The fallback.
	 */
	final IntFallback fallback;

	/**
	 * The override map. This is null by default.
	 */
	Map overrides;

	static final int DEFAULT_CAPACITY = 16;

	@Override
	public int getValue(int key) {
		if (null != overrides) {
			// The int key is boxed to Integer just as the setters box it, so the same int finds
			// its entry.
			IntObjectKey entry = (IntObjectKey) overrides.get(key);
			if (null != entry) {
				// The stored value is cast to Integer and unboxed, so a value set as any other
				// type fails here with ClassCastException, and a null value fails with
				// NullPointerException.
				return (Integer) entry.value;
			}
		}
		// Reached when there is no override for the key or no overrides at all; the fallback's
		// result is unboxed the same way.
		return (Integer) fallback.lookup(key, -1183373115);
	}

	@Override
	public Iterator iterator() {
		try {
			if (null == overrides) {
				return Collections.emptyList().iterator();
			} else {
				// Yields the IntObjectKey entries, not bare values. The view is backed by the live
				// HashMap, so adding a new key during iteration makes the iterator throw
				// ConcurrentModificationException.
				return overrides.values().iterator();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ty.iterator(" + ')');
		}
	}

	@Override
	public void setValueChecked(int key, Object value, int guard) {
		try {
			if (null == overrides) {
				// Because the map is created lazily, an instance that is never written keeps
				// overrides null, and every read goes straight to the fallback.
				overrides = new HashMap();
				overrides.put(key, new IntObjectKey(key, value));
			} else {
				IntObjectKey entry = (IntObjectKey) overrides.get(key);
				if (null == entry) {
					overrides.put(key, new IntObjectKey(key, value));
				} else {
					// An existing entry is updated in place, so an IntObjectKey already handed out
					// by an iterator shows the new value.
					entry.value = value;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ty.ap(" + ')');
		}
	}

	/**
	 * Creates a new {@link OverrideIntMap}
	 * 
	 * @param fallback The fallback.
	 */
	public OverrideIntMap(IntFallback fallback) {
		this.fallback = fallback;
	}

	/**
	 * The override iterator.
	 * 
	 * @return The override iterator.
	 */
	public Iterator overrideIterator() {
		if (null == overrides) {
			return Collections.emptyList().iterator();
		} else {
			return overrides.values().iterator();
		}
	}

	public Iterator overrideValues() {
		if (null == overrides) {
			return Collections.emptyList().iterator();
		} else {
			return overrides.values().iterator();
		}
	}

	public Iterator overrideEntries() {
		if (null == overrides) {
			return Collections.emptyList().iterator();
		} else {
			return overrides.values().iterator();
		}
	}

	public Iterator overrideSnapshot() {
		if (null == overrides) {
			return Collections.emptyList().iterator();
		} else {
			return overrides.values().iterator();
		}
	}

	@Override
	public int getValueAlt(int key) {
		if (null != overrides) {
			IntObjectKey entry = (IntObjectKey) overrides.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}
		return (Integer) fallback.lookup(key, -326344241);
	}

	@Override
	public int getValueChecked(int key, int guard) {
		try {
			if (null != overrides) {
				// When overrides exist, any guard other than the expected value throws
				// IllegalStateException. When there are none, the guard is not checked and the
				// fallback answers.
				if (guard != -1228264639) {
					throw new IllegalStateException();
				}

				IntObjectKey entry = (IntObjectKey) overrides.get(key);
				if (null != entry) {
					if (guard != -1228264639) {
						throw new IllegalStateException();
					}

					return (Integer) entry.value;
				}
			}
			return (Integer) fallback.lookup(key, 706881700);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ty.am(" + ')');
		}
	}

	@Override
	public int getValueB(int key) {
		if (null != overrides) {
			IntObjectKey entry = (IntObjectKey) overrides.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}
		return (Integer) fallback.lookup(key, 176689093);
	}

	@Override
	public int getValueC(int key) {
		if (null != overrides) {
			IntObjectKey entry = (IntObjectKey) overrides.get(key);
			if (null != entry) {
				return (Integer) entry.value;
			}
		}
		return (Integer) fallback.lookup(key, -344506161);
	}

	@Override
	public void setValue(int key, Object value) {
		// Same lazy creation and in-place update as setValueChecked, without the exception
		// wrapping.
		if (null == overrides) {
			overrides = new HashMap();
			overrides.put(key, new IntObjectKey(key, value));
		} else {
			IntObjectKey entry = (IntObjectKey) overrides.get(key);
			if (null == entry) {
				overrides.put(key, new IntObjectKey(key, value));
			} else {
				entry.value = value;
			}
		}
	}

}
