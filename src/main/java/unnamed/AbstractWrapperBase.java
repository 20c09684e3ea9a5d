package unnamed;

/**
 * A cache entry that holds a value either directly or softly. Each subclass answers under its own
 * names below (the value, and whether it is held softly); each of these passes the call on to
 * the next name, so a call under any name reaches the subclass's own.
 */
public abstract class AbstractWrapperBase extends LinkedDualNode {

	final int size;

	AbstractWrapperBase(int size) {
		this.size = size;
	}

	/**
	 * Both chains of names call round in a ring. A subclass must override at least one name in
	 * each ring, or any call recurses until the stack overflows.
	 */
	Object getReferent() {
		return getCached();
	}

	Object getCached() {
		return getStored();
	}

	Object getStored() {
		return getCurrent();
	}

	Object getCurrent() {
		return getLive();
	}

	Object getLive() {
		return getWrappedObject();
	}

	Object getWrappedObject() {
		return getWrappedValue();
	}

	Object getWrappedValue() {
		return getWrappedReference();
	}

	Object getWrappedReference() {
		return getWrappedData();
	}

	Object getWrappedData() {
		return getObject();
	}

	Object getObject() {
		return getReferent();
	}

	boolean isPersistent() {
		return isRetained();
	}

	boolean isRetained() {
		return isReclaimable();
	}

	boolean isReclaimable() {
		return isExpirable();
	}

	boolean isExpirable() {
		return isValid();
	}

	boolean isValid() {
		return isDirect();
	}

	boolean isDirect() {
		return isReady();
	}

	boolean isReady() {
		return isEmpty();
	}

	boolean isEmpty() {
		return isLocked();
	}

	boolean isLocked() {
		return isPersistent();
	}
}
