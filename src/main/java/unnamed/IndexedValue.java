package unnamed;

/**
 * A value of a fixed set that has an id (its position in the set's table). Each implementer answers
 * the id under one of the names below; every default passes the call on to the next name, so a
 * call under any name reaches the implementer's own. The guard argument is not read.
 */
public interface IndexedValue {
	/**
	 * The fourteen guarded names call each other in a loop that comes back here, so an implementer
	 * must override at least one of them; otherwise any call recurses until the stack overflows.
	 */
	default int getValue(int guard) {
		return getLevelByIndex(guard);
	}

	default int getLevelByIndex(int guard) {
		return getIdFor(guard);
	}

	default int getIdFor(int guard) {
		return getRankAt(guard);
	}

	default int getRankAt(int guard) {
		return sizeOf(guard);
	}

	default int sizeOf(int guard) {
		return getIndexFor(guard);
	}

	default int getIndexFor(int guard) {
		return getIndexedValue(guard);
	}

	default int getIndexedValue(int guard) {
		return getIndex(guard);
	}

	default int getIndex(int guard) {
		return getValueFor(guard);
	}

	default int getValueFor(int guard) {
		return getId(guard);
	}

	default int getId(int guard) {
		return weightFor(guard);
	}

	default int weightFor(int guard) {
		return scaleBy(guard);
	}

	default int scaleBy(int guard) {
		return typeIdAt(guard);
	}

	default int typeIdAt(int guard) {
		return getTypeIdFor(guard);
	}

	/**
	 * The last link closes the loop by calling getValue(int) again.
	 */
	default int getTypeIdFor(int guard) {
		return getValue(guard);
	}

	/**
	 * Every unguarded getter below returns the same guarded value; the constant passed is only a
	 * guard and the defaults never read it.
	 */
	default int byteSize() {
		return getValue(-884190501);
	}

	default int getAlignment() {
		return getValue(-884190501);
	}

	default int getCode() {
		return getValue(-884190501);
	}

	default int getCount() {
		return getValue(-884190501);
	}

	default int getId() {
		return getValue(-884190501);
	}

	default int getId2() {
		return getValue(-884190501);
	}

	default int getIndex() {
		return getValue(-884190501);
	}

	default int getIndexCopy() {
		return getValue(-884190501);
	}

	default int getLevel() {
		return getValue(-884190501);
	}

	default int getOrdinal() {
		return getValue(-884190501);
	}

	default int getScaledLevel() {
		return getValue(-884190501);
	}

	default int getScaledTypeId() {
		return getValue(-884190501);
	}

	default int getScore() {
		return getValue(-884190501);
	}

	default int getSlot() {
		return getValue(-884190501);
	}

	default int getTypeId() {
		return getValue(-884190501);
	}

	default int getTypeValue() {
		return getValue(-884190501);
	}

	default int getValue() {
		return getValue(-884190501);
	}

	default int getValueCopy() {
		return getValue(-884190501);
	}

	default int getWeight() {
		return getValue(-884190501);
	}

	default int getWeightCopy() {
		return getValue(-884190501);
	}

	default int size() {
		return getValue(-884190501);
	}
}
