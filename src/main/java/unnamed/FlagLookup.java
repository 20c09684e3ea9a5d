package unnamed;

public class FlagLookup {
	/**
	 * The guard is passed on unchanged to the widget click-mask lookup.
	 */
	static int getFlags(ScriptEvent widget, int guard) {
		return FormattedRuntimeException.getWidgetClickMask(widget, guard);
	}
}
