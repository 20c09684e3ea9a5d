package unnamed;

public class WidgetManager extends OfferKeys {
	WidgetManager() throws Throwable {
	}

	/**
	 * The key of a script bound to a category rather than to one group.
	 */
	static int combineKey(int category, int trigger, int guard) {
		// The addition binds before the shift. Category 2 with trigger 5 gives 5 + (40002 << 8) =
		// 10240517.
		return trigger + (category + 40000 << 8);
	}
}
