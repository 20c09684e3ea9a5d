package unnamed;

public class SizeEntry {

	static float toRadians(int angle, int guard) {
		// Delegates to SpriteSize.toRadians with the same angle and guard.
		return SpriteSize.toRadians(angle, guard);
	}
}
