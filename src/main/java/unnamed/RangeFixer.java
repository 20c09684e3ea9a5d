package unnamed;

/**
 * Static holder only; it has no instances or other state.
 */
public class RangeFixer {

	/** The pooled byte arrays of the extra sizes, one stack per size. */
	static byte[][][] customBuffers;
}
