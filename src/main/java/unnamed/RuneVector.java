package unnamed;

/**
 * The client script arrays: up to five int arrays and their lengths.
 */
public class RuneVector {

	/**
	 * Five slots, 0 to 4; lengths[i] is the length of objectStack[i].
	 */
	static int[] lengths = new int[5];

	static int[][] objectStack = new int[5][];
}
