package unnamed;

/**
 * A spot animation shown at a point of the scene from a start cycle on, until its sequence ends.
 */
public class Projectile extends Renderable {
	final int graphicId;
	final int plane;
	final int x;
	final int y;
	final int height;
	final int startCycle;
	int frame;
	int frameCycle;
	boolean finished;

	Projectile(int graphicId, int plane, int x, int y, int height, int delay, int cycle) {
		this.graphicId = graphicId;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.height = height;
		// The effect starts only after delay more cycles.
		this.startCycle = cycle + delay;
	}

	/**
	 * Steps the spot animation's sequence on by the given cycles, each frame lasting its length;
	 * after the last frame, or at once where the spot animation has no sequence, it is finished.
	 */
	void advance(int cycles) {
		SpotAnimation definition = SpotAnimation.getDefinition(graphicId);
		// A sequence id of -1 means there is no sequence; such an effect finishes at once.
		Caches sequence = definition.getSequence() == -1 ? null : HttpMethod.getSequence(definition.getSequence(), (byte) 15);
		if (sequence == null) {
			finished = true;
			return;
		}
		frameCycle += cycles;
		// The comparison is strict, so a frame holds for its full length. Example: with frame 0
		// lasting 3, frameCycle 3 stays on frame 0, while 4 moves to frame 1 with 1 left.
		while (frameCycle > sequence.frameLengths[frame]) {
			frameCycle -= sequence.frameLengths[frame];
			if (++frame >= sequence.frameIDs.length) {
				finished = true;
				return;
			}
		}
	}

	static void sleepMillis(long millis) {
		SortRankComparator.sleepMillis(millis);
	}

	@Override
	public Model3 getModel() {
		SpotAnimation definition = SpotAnimation.getDefinition(graphicId);
		return definition == null ? null : definition.buildModel(frame, (byte) 0);
	}
}
