package unnamed;

/**
 * A wall or floor face that hides what lies behind it; type 1 runs along y, 2 along x, 4 is a
 * horizontal face.
 */
public class Occluder {
	int type;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int minZ;
	int maxZ;

	static void scheduleTicks(long ticks) {
		SortRankComparator.scheduleTicks(ticks);
	}
}
