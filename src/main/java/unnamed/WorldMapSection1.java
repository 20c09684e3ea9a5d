package unnamed;

public class WorldMapSection1 {
	/**
	 * 2 while the frames with this id still have to be loaded, 1 once they are.
	 */
	static int statusOf(int id, int guard) {
		// This asks for the frame set on every call; a null answer means it has not come yet.
		return NodeTypeThree.getFrameSet(id, 0) == null ? 2 : 1;
	}
}
