package unnamed;

import java.io.IOException;

/**
 * A REST call in flight: pending until its reply has come, then its result.
 */
public interface RestQuery {
	/**
	 * The check itself may fail with an IOException.
	 */
	boolean isPending(byte guard) throws IOException;

	Object getResult(int guard);
}
