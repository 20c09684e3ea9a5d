package unnamed;

public class CurveLookup {

	/**
	 * Restarts the script world list walk and returns its first world, or null when there is none.
	 */
	static BezierBuilder getCurve(short guard) {
		// The index goes back to 0 first, so a walk already under way starts over.
		BezierBuilder.listIndex = 0;
		return BezierBuilder.nextInList();
	}
}
