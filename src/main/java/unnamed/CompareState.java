package unnamed;

/**
 * The scene, under the name that the scene's callers use; SceneBuilder holds it.
 */
public class CompareState extends SceneBuilder {

	public CompareState(int planes, int width, int length, int[][][] heights) {
		super(planes, width, length, heights);
	}
}
