package unnamed;

/**
 * The interface component that holds the keyboard focus (a text field that was clicked).
 */
public class FocusTracker {

	ScriptEvent selected;

	void select(ScriptEvent widget, byte guard) {
		this.selected = widget;
	}

	ScriptEvent getSelected(int guard) {
		return this.selected;
	}

	/** Drops the focus. */
	void resetHover(int guard) {
		this.selected = null;
	}
}
