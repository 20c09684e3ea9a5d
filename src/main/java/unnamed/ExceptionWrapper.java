package unnamed;

/**
 * The rethrow helpers: each wraps a failure with the tag of the method it passed through.
 */
public class ExceptionWrapper {
	/**
	 * wrapError and wrap do the same thing, so callers may use either name.
	 */
	public static WrappedException wrapError(Throwable cause, String context) {
		return RenderOrderComparator.wrapError(cause, context);
	}

	public static WrappedException wrap(Throwable cause, String context) {
		return RenderOrderComparator.wrapError(cause, context);
	}

	/**
	 * Unchecked cast; the result type holds only as long as the lookup returns an element of
	 * values.
	 */
	static <T extends IndexedValue> T findByValue(T[] values, int value, int guard) {
		return (T) GrandExchangeEventList.findByValue(values, value, guard);
	}
}
