package unnamed;

/**
 * The selection stays null until something assigns it.
 */
public class SortContextHolder {

	/** The clan settings that the 3800 script ops read, chosen by ops 3800 and 3801. */
	static SortContext selectedClanSettings;
}
