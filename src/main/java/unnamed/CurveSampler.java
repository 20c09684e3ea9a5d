package unnamed;

public class CurveSampler {

	/** The world select button on the login screen, loaded when first drawn. */
	static IndexedSprite worldButtonSprite;
}
