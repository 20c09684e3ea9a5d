package unnamed;

/**
 * A spot animation shown at a point of the scene from a start cycle on.
 */
public class Projectile extends Renderable {
	final int graphicId;
	final int plane;
	final int x;
	final int y;
	final int height;
	final int startCycle;
	int frame;

	Projectile(int graphicId, int plane, int x, int y, int height, int delay, int cycle) {
		this.graphicId = graphicId;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.height = height;
		this.startCycle = cycle + delay;
	}

	static void scheduleTicks(long ticks) {
		SortRankComparator.scheduleTicks(ticks);
	}

	@Override
	public Model3 getModel() {
		SpotAnimation definition = SpotAnimation.getDefinition(graphicId);
		return definition == null ? null : definition.buildModel(frame, (byte) 0);
	}
}
