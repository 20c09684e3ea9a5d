package unnamed;

/**
 * There is no instance state; only the static lightness table lives here.
 */
public class SumBlue {

	/**
	 * Per scene row, the summed underlay lightness of the blend window; the scene builder fills
	 * it.
	 */
	static int[] blendLightness;

	SumBlue() {
	}
}
