/*
 * Orders AbstractNode objects by delegating to their compareNode method. The reversed flag, fixed
 * at construction, picks which node is the receiver. Each entry point casts both arguments to
 * AbstractNode and goes through compareRecords or an unchecked variant.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

public class RqComparator implements Comparator, RSUserComparator1 {
	final boolean reversed;

	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "up.equals(" + ')');
		}
	}

	int compareRecords(AbstractNode first, AbstractNode second, int guard) {
		try {
			// When reversed, first is the receiver; otherwise second is, so flipping the flag
			// swaps the operands of compareNode.
			if (reversed) {
				// guard values at or above this bound are rejected
				if (guard >= 1607275004) {
					throw new IllegalStateException();
				}

				return first.compareNode(second, (byte) 7);
			} else {
				return second.compareNode(first, (byte) 86);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "up.am(" + ')');
		}
	}

	public int compareObjects(Object first, Object second) {
		// A non-AbstractNode argument throws ClassCastException here unwrapped, since the cast
		// runs outside compareRecords' try.
		return this.compareRecords((AbstractNode) first, (AbstractNode) second, -1367760124);
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	int orderRecords(AbstractNode a, AbstractNode b) {
		// Makes the same operand choice as compareRecords, with no guard check and no exception
		// wrapping.
		return reversed ? a.compareNode(b, (byte) 66) : b.compareNode(a, (byte) 18);
	}

	public int compareObjectsAlt(Object first, Object second) {
		return compareRecords((AbstractNode) first, (AbstractNode) second, -2096739232);
	}

	public boolean identityEquals2(Object other) {
		return super.equals(other);
	}

	public boolean identityEquals3(Object o) {
		return super.equals(o);
	}

	public int compare(Object first, Object second) {
		try {
			// The casts sit inside the try, so a ClassCastException also goes through
			// ExceptionWrapper.wrapError.
			return this.compareRecords((AbstractNode) first, (AbstractNode) second, -592297902 + 1184595805);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "up.compare(" + ')');
		}
	}

	public boolean identityEquals4(Object other) {
		return super.equals(other);
	}

	int orderRecords2(AbstractNode a, AbstractNode b) {
		return this.reversed ? a.compareNode(b, (byte) 103) : b.compareNode(a, (byte) 70);
	}

	int orderRecords3(AbstractNode a, AbstractNode b) {
		return this.reversed ? a.compareNode(b, (byte) 126) : b.compareNode(a, (byte) 78);
	}

	public RqComparator(boolean reversed) {
		this.reversed = reversed;
	}

	int orderRecords4(AbstractNode a, AbstractNode b) {
		return this.reversed ? a.compareNode(b, (byte) 50) : b.compareNode(a, (byte) 18);
	}
}
