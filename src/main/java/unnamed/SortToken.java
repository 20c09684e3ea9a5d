package unnamed;

/**
 * How a filled shape is painted: solid, a gradient, or a gradient with alpha. value is stored
 * scaled and read as 203856351 * value.
 */
public class SortToken implements IndexedValue, NodeRef {

	static final SortToken defaultToken = new SortToken(0);

	static final SortToken second = new SortToken(1);

	static final SortToken third = new SortToken(2);

	final int value;

	/**
	 * Stored scaled, so read it only through getValue, never raw.
	 */
	SortToken(int value) {
		this.value = value * -1525390817;
	}

	@Override
	public int getValue(int guard) {
		return 203856351 * value;
	}
}
