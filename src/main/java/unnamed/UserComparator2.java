/*
 * Orders AbstractNode objects by their sort keys through compareCleanName. The ascending flag
 * chooses which operand is the receiver, so false reverses the order. compare and the
 * compareObjects methods cast both arguments and route through compareItems. The compareSortKey
 * methods do the same comparison without the guard check or error wrapping. equals and the
 * identityEquals methods use Object's identity equality.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator2;

public class UserComparator2 implements Comparator, RSUserComparator2 {
	static final int DEFAULT_ID = 334;
	final boolean ascending;

	public UserComparator2(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * In the ascending branch, a guard at or above -1193490450 throws IllegalStateException.
	 * compare passes -1347025937 and the compareObjects methods pass -1222556594 and -2106311733,
	 * all lower, so the comparison runs.
	 */
	int compareItems(AbstractNode first, AbstractNode second, int guard) {
		try {
			int result;
			if (this.ascending) {
				if (guard >= -1193490450) {
					throw new IllegalStateException();
				}

				result = first.getSortKey(1184851769).compareCleanName(second.getSortKey(-396083368), -781705368);
			} else {
				// Swapping receiver and argument reverses the order, giving descending results.
				result = second.getSortKey(-1491840339).compareCleanName(first.getSortKey(-48288658), 36265763);
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uw.am(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Arguments that are not AbstractNode fail the cast, and the resulting
			// ClassCastException is rewrapped by ExceptionWrapper.
			return this.compareItems((AbstractNode) first, (AbstractNode) second, -1347025937);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uw.compare(" + ')');
		}
	}

	int compareSortKey(AbstractNode first, AbstractNode second) {
		return this.ascending ? first.getSortKey(1613817027).compareCleanName(second.getSortKey(403116634), -298926964) : second.getSortKey(-862234202).compareCleanName(first.getSortKey(-1210795317), 47370785);
	}

	public int compareObjects(Object first, Object second) {
		return this.compareItems((AbstractNode) first, (AbstractNode) second, -1222556594);
	}

	public int compareObjectsAlt(Object first, Object second) {
		return this.compareItems((AbstractNode) first, (AbstractNode) second, -2106311733);
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Identity only, so two comparators with the same ascending flag are still unequal.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "uw.equals(" + ')');
		}
	}

	int compareSortKey2(AbstractNode first, AbstractNode second) {
		return this.ascending ? first.getSortKey(1229598207).compareCleanName(second.getSortKey(-843841168), -1092436752) : second.getSortKey(-1799285331).compareCleanName(first.getSortKey(-1096212654), -276120427);
	}

	public boolean identityEquals2(Object other) {
		return super.equals(other);
	}

	public boolean identityEquals3(Object other) {
		return super.equals(other);
	}

	public boolean identityEquals4(Object other) {
		return super.equals(other);
	}

	int compareSortKey3(AbstractNode first, AbstractNode second) {
		return this.ascending ? first.getSortKey(1655563847).compareCleanName(second.getSortKey(1562603080), -1101249028) : second.getSortKey(52741420).compareCleanName(first.getSortKey(-879141090), 627195251);
	}

	int compareSortKey4(AbstractNode first, AbstractNode second) {
		return this.ascending ? first.getSortKey(-1006887102).compareCleanName(second.getSortKey(-930476359), -1506962032) : second.getSortKey(-1697562441).compareCleanName(first.getSortKey(-918394153), -1826251362);
	}
}
