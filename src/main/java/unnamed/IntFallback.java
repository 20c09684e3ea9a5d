package unnamed;

/**
 * Where an OverrideIntMap takes the value of a key that has no override.
 */
public interface IntFallback {

	/**
	 * key is the key that was looked up; the result comes back as an Object, not an int.
	 */
	Object lookup(int key, int guard);
}
