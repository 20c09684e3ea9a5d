package unnamed;

/**
 * The scene, under the name that the scene's callers use; SceneBuilder holds it.
 */
public class CompareState extends SceneBuilder {
	/** Sine and cosine (16.16) of the camera pitch and yaw of the last scene draw. */
	static int pitchSine;
	static int pitchCosine;
	static int yawSine;
	static int yawCosine;

	/**
	 * Adds no instance state; all arguments pass to SceneBuilder unchanged.
	 */
	public CompareState(int planes, int width, int length, int[][][] heights) {
		super(planes, width, length, heights);
	}
}
