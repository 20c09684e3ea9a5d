/*
 * Orders nodes by an integer key. Every compare override casts its argument to KeyedNode and
 * delegates to computeDiff, which returns the difference of the two keys, each multiplied by
 * -1657208759.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class KeyedNode extends AbstractNode
	implements RSIgnored
{

	/**
	 * Sort key. Only its scaled form is ever compared.
	 */
	int key;
	public static final int MASK = 32;


	/**
	 * Uses the same formula as computeDiff, without exception wrapping.
	 */
	int diffKeys(KeyedNode other) {
		return -1657208759 * this.key - other.key * -1657208759;
	}

	/**
	 * A node that is not a KeyedNode makes the cast throw ClassCastException, which is rethrown
	 * through ExceptionWrapper.
	 */
	@Override
	public int compareNodes(AbstractNode node, byte check) {
		try {
			return this.computeDiff((KeyedNode)node, -370394204);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ru.ap(" + ')');
		}
	}

	@Override
	public int compareObject(Object other) {
		return this.computeDiff((KeyedNode)other, -212268233);
	}
	
	@Override
	public int compareTo(Object other) {
		try {
			return this.computeDiff((KeyedNode)other, 497005894);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ru.compareTo(" + ')');
		}
	}

	KeyedNode() {
	}

	@Override
	public int compareObjectAlt(Object other) {
		return this.computeDiff((KeyedNode)other, 1554159315);
	}

	@Override
	public int compareObjectOther(Object other) {
		return this.computeDiff((KeyedNode)other, 896616680);
	}

	@Override
	public int compareBase(AbstractNode node) {
		return this.computeDiff((KeyedNode)node, 1822290741);
	}

	@Override
	public int compareSibling(AbstractNode node) {
		return this.computeDiff((KeyedNode)node, -1502965657);
	}

	int diffKeysAlt(KeyedNode other) {
		return -1657208759 * this.key - other.key * -1657208759;
	}

	/**
	 * filter is not read. Because -1657208759 is odd, multiplying by it is one-to-one on 32-bit
	 * ints, so the result is 0 exactly when the keys are equal; for example, keys 7 and 7 give 0.
	 * The arithmetic wraps on overflow.
	 */
	int computeDiff(KeyedNode other, int filter) {
		try {
			return -1657208759 * this.key - other.key * -1657208759;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ru.am(" + ')');
		}
	}
}
