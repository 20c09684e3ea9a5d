package unnamed;

public class GroundObject {
	static WrappedException wrapError(RuntimeException cause, String context) {
		// Returns the wrapped error instead of throwing it.
		return RenderOrderComparator.wrapError(cause, context);
	}
}
