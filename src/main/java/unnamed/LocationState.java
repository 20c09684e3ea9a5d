package unnamed;

public class LocationState {
	/**
	 * Holds 0 until something sets it.
	 */
	static int selectedId;
}
