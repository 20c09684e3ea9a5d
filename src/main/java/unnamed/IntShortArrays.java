package unnamed;

public class IntShortArrays {

	static final int DEPTH = 3;

	/**
	 * LIMIT is 6, so both default arrays hold 8 slots.
	 */
	public static final int LIMIT = IntShortArrays.DEPTH * 2;

	/**
	 * The integer values, which are populated with their default values by
	 * default.
	 */
	int[] intValues = new int[IntShortArrays.LIMIT + 2];

	/**
	 * The short values, which are populated with their default values by default.
	 */
	short[] shortValues = new short[IntShortArrays.LIMIT + 2];

	public int[] getIntValues(byte guard) {
		try {
			return intValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ua.am(" + ')');
		}
	}

	/**
	 * Sets an mapping of a {@code key} to a {@code value} and the {@code amount}.
	 * 
	 * @param key    The key.
	 * @param value  The value.
	 * @param amount The amount.
	 */
	public void setEntry(int key, int value, short amount) {
		// key must lie within the current arrays. Arrays set through setArrays and similar methods
		// may differ from the default length of 8.
		intValues[key] = value;
		shortValues[key] = amount;
	}

	public short[] getShortValues() {
		return shortValues;
	}

	public void setEntryChecked(int key, int value, short amount, int guard) {
		try {
			intValues[key] = value;
			shortValues[key] = amount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ua.af(" + ')');
		}
	}

	public void setArrays(int[] intValues, short[] shortValues, byte guard) {
		try {
			// The arrays are kept by reference and not copied, so the caller's later writes show
			// through here.
			this.intValues = intValues;
			this.shortValues = shortValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ua.aj(" + ')');
		}
	}

	public int[] getIntArray() {
		return intValues;
	}

	/**
	 * Retrieves the {@code int} values array itself, not a copy.
	 * 
	 * @return The values array.
	 */
	public int[] getIntArrayCopy() {
		return intValues;
	}

	/**
	 * Creates a new {@link IntShortArrays} instance.
	 */
	public IntShortArrays(NpcComposition composition) {
		int count = 0;

		/*
		 * Copy the values over.
		 */
		if (composition.hasArrays((short) 16962)) {
			// The entry count is the length of getInts. getShorts must be at least that long, and
			// more than 8 entries overflows the default arrays.
			count = composition.getInts(2128340116).length;

			/*
			 * Copy the arrays over.
			 */
			System.arraycopy(composition.getInts(2130531578), 0, intValues, 0, count);
			System.arraycopy(composition.getShorts((byte) 26), 0, shortValues, 0, count);
		}

		/*
		 * Populate the default values.
		 */
		for (int index = count; index < IntShortArrays.LIMIT + 2; index++) {
			intValues[index] = -1;
			shortValues[index] = -1;
		}
	}

	public void assignArrays(int[] intValues, short[] shortValues) {
		this.intValues = intValues;
		this.shortValues = shortValues;
	}

	/**
	 * Maps a key to a value and an amount.
	 *
	 * @param key    The key to map.
	 * @param value  The value of {@code key}.
	 * @param amount The amount of {@code key}.
	 */
	public void putEntry(int key, int value, short amount) {
		intValues[key] = value;
		shortValues[key] = amount;
	}

	public void addEntry(int key, int value, short amount) {
		intValues[key] = value;
		shortValues[key] = amount;
	}

	public void reassignArrays(int[] intValues, short[] shortValues) {
		this.intValues = intValues;
		this.shortValues = shortValues;
	}

	public void swapArrays(int[] intValues, short[] shortValues) {
		this.intValues = intValues;
		this.shortValues = shortValues;
	}

	public void bindArrays(int[] intValues, short[] shortValues) {
		this.intValues = intValues;
		this.shortValues = shortValues;
	}

	public void useArrays(int[] intValues, short[] shortValues) {
		this.intValues = intValues;
		this.shortValues = shortValues;
	}

	public int[] getIntStorage() {
		return intValues;
	}

	public short[] getShortArray(byte guard) {
		try {
			return shortValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ua.ap(" + ')');
		}
	}

}
