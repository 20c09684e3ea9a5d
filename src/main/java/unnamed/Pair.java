package unnamed;

/**
 * Immutable holder of two possibly null objects. equals, sameAs, isSame, matchesPair and isEqualTo
 * apply one rule: elements are compared in order, and null matches only null. hashCode,
 * computeHash and hashValue compute one sum, so pairs that are equal also hash equally, as long as
 * each element's hashCode agrees with its equals.
 */
public class Pair {

	public static final int ONE = 1;
	
	/**
	 * The first element of the pair
	 */
	public final Object first;
	
	/**
	 * The second element of the pair
	 */
	public final Object second;
	
	/**
	 * Create a new pair of two Objects
	 */
	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
	
	/**
	 * Sum of the first hash plus 31 times the second hash, wrapping on int overflow. For example,
	 * element hashes 2 and 3 give 2 + 93 = 95, while the swapped pair gives 3 + 62 = 65.
	 */
	public int computeHash() {
		int hash = 0;
		// A null element adds nothing to the hash
		hash = hash + ((null == this.first) ? 0 : this.first.hashCode());
		
		// The second element is weighted by 31
		hash = hash + ((null == this.second) ? 0 : (31 * this.second.hashCode()));
		
		return hash;
	}
	
	/**
	 * Both elements separated by a comma; a null element prints as "null".
	 */
	public String describe() {
		return this.first + ", " + this.second;
	}
	
	/**
	 * Two pairs are equal when both elements are equal or both null.
	 */
	public boolean sameAs(Object obj) {

		if (null == obj) { // Null is not equal

			return false;
		}

		// Only pairs can be equal to a pair
		if (!(obj instanceof Pair)) {

			return false;
		}

		final Pair pr = (Pair) obj;
		
		if (null == this.first) { // Both first elements need to be null
			
			if (null != pr.first) { // Heterogeneous nulls are not equal
				
				return false;
			}
		} else {
			
			if (!this.first.equals(pr.first)) {
				
				return false;
			}
		}
		
		if (null == this.second) { // Both second elements need to be null
			
			if (null != pr.second) { // Heterogeneous nulls are not equal
				
				return false;
			}
		} else {
			
			if (!this.second.equals(pr.second)) {
				
				return false;
			}
		}

		return true;
	}

	public String formatPair() {
		return this.first + ", " + this.second;
	}
	
	public boolean isSame(Object obj) {

		if (null == obj) {

			return false;
		}

		if (!(obj instanceof Pair)) {

			return false;
		}

		final Pair pr = (Pair) obj;
		
		if (null == this.first) {
			
			if (null != pr.first) {
				
				return false;
			}
		} else {
			
			if (!this.first.equals(pr.first)) {
				
				return false;
			}
		}
		
		if (null == this.second) {
			
			if (null != pr.second) {
				
				return false;
			}
		} else {
			
			if (!this.second.equals(pr.second)) {
				
				return false;
			}
		}

		return true;
	}

	public boolean matchesPair(Object obj) {
		if (null == obj || !(obj instanceof Pair)) {

			return false;
		}

		final Pair pr = (Pair) obj;
		
		if (null == this.first) {
			
			if (null != pr.first) {
				
				return false;
			}
		} else {
			
			if (!this.first.equals(pr.first)) {
				
				return false;
			}
		}
		
		if (null == this.second) {
			
			if (null != pr.second) {
				
				return false;
			}
		} else {
			
			if (!this.second.equals(pr.second)) {
				
				return false;
			}
		}

		return true;
	}
	
	public int hashValue() {
		int hash = 0;
		
		hash = hash + ((null == this.first) ? 0 : this.first.hashCode());
		
		hash = hash + ((null == this.second) ? 0 : (31 * this.second.hashCode()));
		
		return hash;
	}
	
	public boolean isEqualTo(Object obj) {
		if (null == obj || !(obj instanceof Pair)) {
			return false;
		}
		Pair pr = (Pair)obj;
	
		if (this.first == null) {
			if (pr.first != null) {
				return false;
			}
		} else {
			if (!this.first.equals(pr.first)) {
				return false;
			}
		}
		
		if (this.second == null) {
			if (pr.second != null) {
				return false;
			}
		} else {
			if (!this.second.equals(pr.second)) {
				return false;
			}
		}
		
		return true;
	}

	@Override
	public String toString() {
		// A RuntimeException from an element's toString is rethrown as whatever
		// ExceptionWrapper.wrapError returns, tagged with this location.
		try {
			return this.first + ", " + this.second;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tg.toString(" + ')');
		}
	}
	
	/**
	 * Checks whether both elements match using their {@link Object#equals(Object)} method.
	 * @param obj The object to compare
	 * @return Whether obj is a pair whose elements match; null elements match only null.
	 */
	@Override
	public boolean equals(Object obj) {
		// The second element is not examined when the first already differs, and then its equals
		// is never called.
		try {
			if (null == obj || !(obj instanceof Pair)) {
				return false;
			}
			Pair pr = (Pair)obj;
		
			if (this.first == null) {
				if (pr.first != null) {
					return false;
				}
			} else {
				if (!this.first.equals(pr.first)) {
					return false;
				}
			}
			
			if (this.second == null) {
				if (pr.second != null) {
					return false;
				}
			} else {
				if (!this.second.equals(pr.second)) {
					return false;
				}
			}
			
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tg.equals(" + ')');
		}
	}
	
	@Override
	public int hashCode() {
		try {
			int hash = 0;
			hash = hash 	+ 	((this.first == null)  ? 0  : this.first.hashCode());
			hash = hash 	+ 	((this.second == null) ? 0  : 31*this.second.hashCode());
			return hash;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tg.hashCode(" + ')');
		}
	}
	
	/**
	 * Both elements separated by a comma; a null element prints as "null".
	 */
	public String toText() {
		
		return this.first + ", " + this.second;
	}
	
}
