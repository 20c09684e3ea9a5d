package unnamed;

public class DynamicObject {
	static WrappedException wrapError(RuntimeException cause, String context) {
		return RenderOrderComparator.wrapError(cause, context);
	}
}
