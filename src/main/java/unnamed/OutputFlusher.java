package unnamed;

/**
 * The client's standard output, flushed when the client resets its caches.
 */
public class OutputFlusher {
	static final OutputFlusher instance = new OutputFlusher();

	void flush() {
		// Only standard output is flushed; System.err is left alone.
		System.out.flush();
	}
}
