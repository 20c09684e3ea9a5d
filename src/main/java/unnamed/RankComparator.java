/*
 * Orders BuddyEntry rows by worldAux alone, in the direction fixed by the constructor, with no
 * tie-breaker, so equal values compare as 0. compare, compareRows and compareRowsAlt all call
 * compareRowValues with the same tag. Every equality helper defers to Object.equals, which tests
 * identity.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSUserComparator4;

public class RankComparator implements Comparator, RSUserComparator4 {

	public int compareRows(Object first, Object second) {
		return this.compareRowValues((BuddyEntry)first, (BuddyEntry)second, 1758449550);
	}

	/**
	 * check must be 1758449550 when ascending, or IllegalStateException is thrown. Example: scaled
	 * worldAux values of 2 for a and 9 for b give -7 ascending and 7 descending.
	 */
	int compareRowValues(BuddyEntry a, BuddyEntry b, int check) {
		try {
			int result;
			if(this.ascending) {
				if(check != 1758449550) {
					throw new IllegalStateException();
				}

				result = 493572503 * a.worldAux - 493572503 * b.worldAux;
			} else {
				result = 493572503 * b.worldAux - 493572503 * a.worldAux;
			}

			return result;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "er.am(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareRowValues((BuddyEntry)first, (BuddyEntry)second, 1758449550);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "er.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "er.equals(" + ')');
		}
	}

	public int compareRowsAlt(Object first, Object second) {
		return this.compareRowValues((BuddyEntry)first, (BuddyEntry)second, 1758449550);
	}

	public boolean isSameRow(Object other) {
		return super.equals(other);
	}

	public boolean isIdentical(Object other) {
		return super.equals(other);
	}

	public RankComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean isSameInstance(Object other) {
		return super.equals(other);
	}

	public boolean isSameRef(Object other) {
		return super.equals(other);
	}

	final boolean ascending;
	static PacketSink pendingTasks;
	public static final int FLAG_MASK = 768;
	static final int DEFAULT_PRIORITY = 53;
	static List sortedRows;
	static final int MAX_DEPTH = 2;

}
