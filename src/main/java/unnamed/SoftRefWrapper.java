/*
 * Holds a value through a SoftReference, so the garbage collector may clear it under memory
 * pressure; every getter returns softRef.get(), which yields null once cleared, and every boolean
 * query answers true.
 */
package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

public class SoftRefWrapper extends AbstractWrapperBase implements RSSoftWrapper {

	SoftReference softRef;

	@Override
	Object getReferent() {
		return softRef.get();
	}

	@Override
	Object getCached() {
		return softRef.get();
	}

	@Override
	boolean isPersistent() {
		return true;
	}

	@Override
	Object getStored() {
		return softRef.get();
	}

	@Override
	Object getCurrent() {
		return softRef.get();
	}

	@Override
	boolean isRetained() {
		return true;
	}

	@Override
	Object getLive() {
		return softRef.get();
	}

	@Override
	boolean isReclaimable() {
		return true;
	}

	@Override
	boolean isExpirable() {
		return true;
	}

	SoftRefWrapper(Object value, int flags) {
		// Flags go to the base class; only the value is held softly.
		super(flags);
		softRef = new SoftReference(value);
	}

	@Override
	boolean isValid() {
		return true;
	}
}
