package unnamed;

public class CurvePoint {

	/** The area of the login screen's second hint line, rebuilt each frame. */
	static Bounds2 linkBounds;
}
