package unnamed;

public class SelectionState {
	/**
	 * A shared static index that starts at 0 by Java default.
	 */
	static int selectedIndex;
}
