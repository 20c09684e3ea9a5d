package unnamed;

/**
 * The interface component that holds the keyboard focus (a text field that was clicked).
 */
public class FocusTracker {

	Widget2 selected;

	void select(Widget2 widget, byte guard) {
		this.selected = widget;
	}

	Widget2 getSelected(int guard) {
		return this.selected;
	}

	/** Drops the focus. */
	void resetHover(int guard) {
		this.selected = null;
	}
}
