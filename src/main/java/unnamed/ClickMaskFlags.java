package unnamed;

public class ClickMaskFlags {

	/**
	 * Whether a click mask has bit 0, the one that gives a component a continue option.
	 */
	static boolean canResume(int clickMask, int guard) {
		// Only the lowest bit counts: a mask of 2 gives false, 3 gives true.
		return (clickMask & 1) != 0;
	}
}
