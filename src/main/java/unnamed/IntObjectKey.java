/*
 * Pairs an int tag with an optional object so the pair can act as a key. The constructors store
 * the tag times a fixed constant. Two keys match when their scaled tags agree and their values are
 * both null or equal, and hashCode uses the same two parts, so matching keys hash alike.
 */
package unnamed;

public class IntObjectKey {
	public final int tag;

	public Object value;

	public static short[] shortTable;
	static final int DEFAULT_SIZE = 11;

	// the tag is stored encoded by a multiplier
	public IntObjectKey(int tag) {
		this.tag = -217290187 * tag;
	}

	public IntObjectKey(int tag, Object value) {
		// Uses the same encoding as the one-argument constructor; value may be null.
		this.tag = tag * -217290187;
		this.value = value;
	}

	public int hashCode() {
		try {
			// Uses the stored, already multiplied tag; tag 0 with a null value gives 0*31 + 0 = 0.
			return this.tag * 31 + (null == this.value ? 0 : this.value.hashCode());
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ur.hashCode(" + ')');
		}
	}

	public boolean equals(Object other) {
		try {
			if (!(other instanceof IntObjectKey)) {
				return false;
			}

			IntObjectKey node = (IntObjectKey) other;
			// A null value on only one side fails at once, so the equals call below never runs on
			// a null receiver.
			if (null == node.value && null != this.value) {
				return false;
			} else if (this.value == null && null != node.value) {
				return false;
			} else {
				// Both tags are scaled by the same odd constant, so the products match exactly
				// when the stored tags match; when both values are null, only the tags decide.
				return node.tag * 326572061 == this.tag * 326572061 && (null == node.value || node.value.equals(this.value));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ur.equals(" + ')');
		}
	}

	/**
	 * Applies the same test as equals, but runtime exceptions from value.equals propagate
	 * unwrapped.
	 */
	public boolean matchesKey(Object other) {
		if (!(other instanceof IntObjectKey)) {
			return false;
		} else {
			IntObjectKey key = (IntObjectKey) other;
			if (null == key.value && null != this.value) {
				return false;
			} else if (this.value == null && null != key.value) {
				return false;
			} else {
				return key.tag * 326572061 == this.tag * 326572061 && (null == key.value || key.value.equals(this.value));
			}
		}
	}

	public boolean matchesKeyStrict(Object other) {
		if (!(other instanceof IntObjectKey)) {
			return false;
		} else {
			IntObjectKey key = (IntObjectKey) other;
			if (null == key.value && null != this.value) {
				return false;
			} else if (this.value == null && null != key.value) {
				return false;
			} else {
				return key.tag * 326572061 == this.tag * 326572061 && (null == key.value || key.value.equals(this.value));
			}
		}
	}

	public boolean matchesKeyB(Object other) {
		if (!(other instanceof IntObjectKey)) {
			return false;
		} else {
			IntObjectKey key = (IntObjectKey) other;
			if (null == key.value && null != this.value) {
				return false;
			} else if (this.value == null && null != key.value) {
				return false;
			} else {
				return key.tag * 326572061 == this.tag * 326572061 && (null == key.value || key.value.equals(this.value));
			}
		}
	}

	public boolean matchesKeyC(Object other) {
		if (!(other instanceof IntObjectKey)) {
			return false;
		} else {
			IntObjectKey node = (IntObjectKey) other;
			if (null == node.value && this.value != null) {
				return false;
			} else if (this.value == null && node.value != null) {
				return false;
			} else {
				return node.tag * 326572061 == this.tag * 326572061 && (null == node.value || node.value.equals(this.value));
			}
		}
	}

	public int identityHash() {
		// Returns Object's identity hash, not the tag and value hash, so equal keys can differ
		// here.
		return super.hashCode();
	}

	public int identityHash2() {
		return super.hashCode();
	}
}
