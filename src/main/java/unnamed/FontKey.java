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
	 * Marks that no jingle is playing, once the music has been started afresh or stopped, so that
	 * songs asked for later start at once instead of waiting behind a jingle. The queued song tasks
	 * are left for runSongTasks to run.
	 */
	static void reset(int guard) {
		client.immediateSwap = false;
	}

	static void flushCache(int guard) {
		reset(guard);
	}

	/**
	 * The verb of the component's target mode, such as a spell's cast verb, or null when the
	 * component has no target mode or no verb.
	 */
	static String getSelectedActionName(Widget2 widget, int guard) {
		// Only a component whose click mask has target bits can have a verb.
		if (TextEffect.getTargetMask(FormattedRuntimeException.getWidgetClickMask(widget, 0), 0) == 0) {
			return null;
		}
		// A verb of only whitespace counts as none.
		return widget.targetVerb == null || widget.targetVerb.trim().isEmpty() ? null : widget.targetVerb;
	}
}
