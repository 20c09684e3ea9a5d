package unnamed;

/**
 * An entry whose status BaseRouteStrategy.getEntryStatus reports.
 */
public class StatusEntry {
	boolean ready;

	/**
	 * Returns the flag as stored; this class never sets it.
	 */
	boolean isReady(int guard) {
		return this.ready;
	}
}
