package unnamed;

import java.util.ArrayList;

/**
 * Callers must keep bufferSizes ascending, since nothing here sorts it.
 */
public class BufferPool {
	/** The sizes of the pooled byte arrays, ascending. */
	static ArrayList<Integer> bufferSizes = new ArrayList<>();
}
