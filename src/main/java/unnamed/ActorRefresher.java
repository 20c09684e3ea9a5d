package unnamed;

public class ActorRefresher {
	/** Null when a key has just ended the text field's focus (KeyInputHandler): nothing to mark. */
	static void refresh(ScriptEvent widget, int guard) {
		if (widget != null) {
			WidgetInvalidator.invalidate(widget, guard);
		}
	}

	/**
	 * Notes on standard error that a component's sprite, font or model could not be loaded.
	 */
	static void reportMissing(ScriptEvent widget, int guard) {
		// Only logs; the component is left unchanged here.
		System.err.println("Missing resource for component " + widget);
	}
}
