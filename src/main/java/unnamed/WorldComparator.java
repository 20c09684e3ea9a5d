/*
 * Orders ExchangeEvent objects in ascending order of their index field, for use as a Comparator.
 * compare, compareSecond and compareThird all delegate to compareByLevel, and each equals-style
 * method falls back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferWorldComparator;

final class WorldComparator implements Comparator, RSGrandExchangeOfferWorldComparator {
	static int[] blendHue;

	public static Archive worldSource;

	static int[] scratchArray;

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "om.equals(" + ')');
		}
	}

	public int compareSecond(Object first, Object second) {
		return this.compareByLevel((ExchangeEvent) first, (ExchangeEvent) second, -1503331747);
	}

	/**
	 * Both arguments are cast, so a non-ExchangeEvent throws ClassCastException, which is
	 * rewrapped by wrapError here. compareSecond and compareThird let it propagate unwrapped.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareByLevel((ExchangeEvent) first, (ExchangeEvent) second, 940339220);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "om.compare(" + ')');
		}
	}

	public boolean isSameAs(Object other) {
		return super.equals(other);
	}

	public boolean isSameAsNamed(Object other) {
		return super.equals(other);
	}

	public int compareThird(Object first, Object second) {
		return this.compareByLevel((ExchangeEvent) first, (ExchangeEvent) second, -1492179606);
	}

	public boolean isSameAsRef(Object other) {
		return super.equals(other);
	}

	/**
	 * Compares the two index fields after multiplying each by the same constant and returns -1, 0
	 * or 1; scaled values 2 and 5 give -1. A check of -31021884 throws IllegalStateException
	 * unless first sorts after second.
	 */
	int compareByLevel(ExchangeEvent first, ExchangeEvent second, int check) {
		try {
			int result;
			if (first.index * 989199903 < second.index * 989199903) {
				if (check == -31021884) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (first.index * 989199903 == second.index * 989199903) {
				if (check == -31021884) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "om.am(" + ')');
		}
	}

	public boolean isSameAsAlt(Object other) {
		return super.equals(other);
	}
}
