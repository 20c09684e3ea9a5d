package unnamed;

import net.runelite.rs.api.RSRunException;

/**
 * A failure rethrown through the wrapError helpers: the original cause and the tags of the
 * methods it passed through, separated by spaces.
 */
public class WrappedException extends RuntimeException implements RSRunException {
	Throwable cause;
	String context;

	WrappedException(Throwable cause, String context) {
		super(context, cause);
		this.cause = cause;
		this.context = context;
	}

	/**
	 * The message is the tag context alone, not the cause's message; getParent returns that cause.
	 */
	@Override
	public String getMessage() {
		return context;
	}

	@Override
	public Throwable getParent() {
		return cause;
	}
}
