package unnamed;

public class FrameMapState {

	/**
	 * Half the scene depth extent of the mouse ray through the viewport.
	 */
	static int counter;

	FrameMapState() {
	}
}
