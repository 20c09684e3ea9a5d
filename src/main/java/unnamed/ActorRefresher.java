package unnamed;

public class ActorRefresher {
	static void refresh(ScriptEvent widget, int guard) {
		WidgetInvalidator.invalidate(widget, guard);
	}

	/**
	 * Notes on standard error that a component's sprite, font or model could not be loaded.
	 */
	static void reportMissing(ScriptEvent widget, int guard) {
		System.err.println("Missing resource for component " + widget);
	}
}
