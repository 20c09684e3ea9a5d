package unnamed;

/**
 * A route's end on one tile: the route strategy that a walk to a clicked tile takes. Its target
 * rectangle, which PathFinder reads for the nearest reachable tile, is that single tile.
 */
public class TileRouteStrategy extends BaseRouteStrategy {

	TileRouteStrategy(int x, int y) {
		// hasArrived reads targetX and targetY back with its own multipliers, so a change here
		// must be matched there.
		this.targetX = x * 1218178495;
		this.targetY = y * -2011631163;
		this.targetWidth = 1 * 2140369601;
		this.targetHeight = 1 * -1367028719;
	}

	@Override
	protected boolean hasArrived(int x, int y, int size, CollisionMap collisionMap) {
		return x == this.targetX * 293274175 && y == this.targetY * 1418028301;
	}

	@Override
	protected boolean canStepWithin(int size, int x, int y, CollisionMap collisionMap, int check) {
		// Every step check comes down to standing on the target tile; size and collisions are
		// ignored.
		return this.hasArrived(x, y, size, collisionMap);
	}
}
