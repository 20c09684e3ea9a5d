package unnamed;

/**
 * The raw retryCount is not the position; multiply by the factor first.
 */
public class InputIndex {

	/** The read position in the found item ids, stored scaled (read as retryCount * 567578519). */
	static int retryCount;
}
