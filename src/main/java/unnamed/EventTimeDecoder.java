package unnamed;

/**
 * Takes the time apart from a queued viewport event: the low 32 bits of the packed long.
 */
public class EventTimeDecoder {

	static int decode(long event) {
		// The cast keeps the low 32 bits: 0x0000000500000007L gives 7.
		return (int) event;
	}

	/**
	 * Always throws, so this holder is never instantiated.
	 */
	EventTimeDecoder() throws Throwable {
		throw new Error();
	}
}
