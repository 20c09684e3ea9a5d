package unnamed;

/**
 * Names a font in the font archive.
 */
public class FontKey {

	public final String name;

	FontKey(String name) {
		this.name = name;
	}

	/**
	 * Drops the songs still being loaded for play, after the music has been stopped.
	 */
	static void reset(int guard) {
		SelectionManager.dragQueue.clear();
	}

	static void flushCache(int guard) {
		reset(guard);
	}

	/**
	 * The verb of the component's target mode, such as a spell's cast verb, or null when the
	 * component has no target mode or no verb.
	 */
	static String getSelectedActionName(Widget2 widget, int guard) {
		if (TextEffect.unpackPlaneBits(FormattedRuntimeException.getWidgetClickMask(widget, 0), 0) == 0) {
			return null;
		}
		return widget.targetVerb == null || widget.targetVerb.trim().isEmpty() ? null : widget.targetVerb;
	}
}
