package unnamed;

public class WidgetLayoutUtils {
	/**
	 * True when every one of the component's value expressions meets its comparison: 2 means
	 * below, 3 above, 4 not equal, anything else equal. A component without comparisons is
	 * never in its alternate state.
	 */
	static boolean usesAltLayout(ScriptEvent widget, byte guard) {
		// Only Widget2 components carry comparisons, so any other ScriptEvent is never in its
		// alternate state.
		if (!(widget instanceof Widget2)) {
			return false;
		}

		Widget2 component = (Widget2)widget;
		if (component.comparisonOps == null) {
			return false;
		}

		for (int i = 0; i < component.comparisonOps.length; ++i) {
			// comparisonValues must be at least as long as comparisonOps, since value i is checked
			// against comparisonValues[i].
			int value = ScriptHandler.evaluateExpression(widget, i, (short)0);
			int target = component.comparisonValues[i];
			int op = component.comparisonOps[i];
			if (op == 2) {
				if (value >= target) {
					return false;
				}
			} else if (op == 3) {
				if (value <= target) {
					return false;
				}
			} else if (op == 4) {
				if (value == target) {
					return false;
				}
			} else if (value != target) {
				return false;
			}
		}

		// An empty comparisonOps array skips the loop, so it counts as every comparison met.
		return true;
	}
}
