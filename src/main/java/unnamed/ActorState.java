package unnamed;

/**
 * A non-player character in the scene, described by its definition.
 */
public class ActorState extends Actor {
	NpcDefinition definition;
	OriginHolder overrides;

	@Override
	boolean isVisible(byte guard) {
		return definition != null;
	}

	@Override
	int getSize(int guard) {
		// Without a definition the size falls back to the base actor's.
		return definition != null ? definition.size * 518977729 : super.getSize(guard);
	}

	/** The type's model posed by the animation playing (once its delay is over) and by the movement pose. */
	@Override
	public Model3 getModel() {
		if (definition == null) {
			return null;
		}
		// While the animation's delay runs, only the movement pose applies.
		Caches animation = animationDelay * -1260773255 == 0 ? sequence(animationId * -70627403) : null;
		return definition.getRenderModel(animation, frame, sequence(poseSequence * 431142937), poseFrame * -1588769625, null, (byte) 0);
	}

	boolean isActive(byte guard) {
		return definition != null;
	}

	OriginHolder getOrigin(int guard) {
		return overrides;
	}

	/**
	 * Moves to a tile: a near tile is walked to unless the move is a resetPath; anything else
	 * places the actor there at once.
	 */
	void setPosition(int tileX, int tileY, boolean teleport, int guard) {
		if (!teleport) {
			int dx = tileX - pathX[0];
			int dy = tileY - pathY[0];
			// Near means within 8 tiles on both axes: dx 8 is walked, dx 9 is placed at once.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				pushStep(tileX, tileY, ModeConstant.ONE);
				return;
			}
		}
		resetPath(tileX, tileY, (byte) 0);
	}

	public void onDefinitionChanged(net.runelite.rs.api.RSNPCComposition composition) {
	}

	static long bitMask(int bits, int guard) {
		// Low bits set: bits 5 gives 31. A long shift uses bits & 63, so bits 64 gives 0.
		return (1L << bits) - 1L;
	}
}
