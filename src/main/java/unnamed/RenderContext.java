package unnamed;

public class RenderContext {

	/**
	 * The compass, drawn turned with the camera.
	 */
	static Sprite display;

	/**
	 * Instances hold nothing; the static compass sprite is the only state.
	 */
	RenderContext() {
	}
}
