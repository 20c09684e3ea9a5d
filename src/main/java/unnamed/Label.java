package unnamed;

public class Label {
	/**
	 * Passes check on unchanged and gives WorldMapIcon3's answer.
	 */
	static boolean isAlphanumeric(char c, int check) {
		return WorldMapIcon3.isAlphanumeric(c, check);
	}
}
