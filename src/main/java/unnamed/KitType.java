package unnamed;

public class KitType {
	/**
	 * A class-wide count that starts at 0.
	 */
	static int instanceCount;
}
