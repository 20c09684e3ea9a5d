package unnamed;

/**
 * An entry of a friend or ignore list: its name and previous name, ordered by its subclass. The compare methods below are
 * copies under other names; each passes to compareTo unless the subclass gives its own.
 */
public abstract class AbstractNode implements Comparable {

	public Username username;

	public Username previousUsername;

	/**
	 * Lists sort by the current name; the previous name takes no part.
	 */
	public Username getSortKey(int guard) {
		return username;
	}

	public Username getField(int guard) {
		return username;
	}

	public String getName(int guard) {
		// An entry without a name reads as "" rather than null.
		return username == null ? "" : username.getName();
	}

	/**
	 * The name the entry had before its last rename, or "" when there is none.
	 */
	public String getWorldName(byte guard) {
		return previousUsername == null ? "" : previousUsername.getName();
	}

	public int compareNode(AbstractNode other, byte guard) {
		return compareTo(other);
	}

	public int compareNodes(AbstractNode other, byte guard) {
		return compareTo(other);
	}

	public int compareNodeTo(AbstractNode other) {
		return compareTo(other);
	}

	public int compareNodeWith(AbstractNode other) {
		return compareTo(other);
	}

	public int compareBase(AbstractNode other) {
		return compareTo(other);
	}

	public int compareSibling(AbstractNode other) {
		return compareTo(other);
	}

	/**
	 * The Object variants pass their argument to compareTo unchecked, so it must be a type the
	 * subclass can compare.
	 */
	public int compareObject(Object other) {
		return compareTo(other);
	}

	public int compareObjectWith(Object other) {
		return compareTo(other);
	}

	public int compareObjectTo(Object other) {
		return compareTo(other);
	}

	public int compareObjectAlt(Object other) {
		return compareTo(other);
	}

	public int compareObjectOther(Object other) {
		return compareTo(other);
	}
}
