package unnamed;

/**
 * Told when a text editor's text or caret changed.
 */
public interface ChangeListener {

	/**
	 * Carries no detail of the change, only that one happened.
	 */
	void onChanged(int guard);
}
