package unnamed;

public class SkeletonState {

	/**
	 * Half the scene y extent of the mouse ray through the viewport.
	 */
	static int lastDate;

	SkeletonState() {
	}
}
