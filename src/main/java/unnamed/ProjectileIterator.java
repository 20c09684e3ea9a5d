package unnamed;

public class ProjectileIterator {
	/**
	 * A single static counter and no other state.
	 */
	static int regionCounter;
}
