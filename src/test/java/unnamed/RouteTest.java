package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Walls and solid objects marked on a CollisionMap the way the scene loader marks them,
 * routes found over it by PathFinder.findRoute with a to-tile strategy, and a walk sent to the
 * tile under a click in the game view.
 */
class RouteTest {

	/** A 104 by 104 map with its inner tiles loaded, as the landscape loader leaves it. */
	static CollisionMap map() {
		CollisionMap map = new CollisionMap(104, 104);
		for (int x = 1; x < 99; ++x) {
			for (int y = 1; y < 99; ++y) {
				// Clearing bit 24 marks tiles 1 to 98 as loaded. The border keeps what the
				// constructor gave it.
				map.flags[x][y] &= 0xfeffffff;
			}
		}
		return map;
	}

	/** Arrives on the single destination tile (x, y). */
	static BaseRouteStrategy tile(int x, int y) {
		return new TileRouteStrategy(x, y);
	}

	static PathFinder finder() {
		PathFinder finder = new PathFinder();
		// Must come before findRoute.
		finder.initBuffers();
		return finder;
	}

	@Test
	void straightRouteOnOpenGround() {
		int[] outX = new int[25];
		int[] outY = new int[25];
		// Arguments are start, actor size, strategy, map and whether a nearest tile is allowed. A
		// straight run gives only its end as a turning point.
		int steps = finder().findRoute(45, 50, 1, tile(52, 50), map(), false, outX, outY);
		assertEquals(1, steps);
		assertEquals(52, outX[0]);
		assertEquals(50, outY[0]);
		// Already on the target: no steps.
		steps = finder().findRoute(45, 50, 1, tile(45, 50), map(), false, outX, outY);
		assertEquals(0, steps);
	}

	@Test
	void routeGoesAroundWallAndSolidObject() {
		CollisionMap map = map();
		// a west wall along x = 50 from y = 45 to 55, and a 3 by 3 solid just past its north end
		for (int y = 45; y <= 55; ++y) {
			// Wall type 0, orientation 0: the west side of each tile at x = 50.
			map.addWallsChecked(50, y, 0, 0, false, (byte) 120);
		}
		// Covers x 49 to 51, y 56 to 58, so going round the wall's north end must also clear the
		// solid.
		map.addBlockedAreaChecked(49, 56, 3, 3, false, (byte) -37);
		int[] outX = new int[25];
		int[] outY = new int[25];
		int steps = finder().findRoute(48, 50, 1, tile(52, 50), map, false, outX, outY);
		assertTrue(steps > 1, "steps " + steps);
		assertEquals(52, outX[steps - 1]);
		assertEquals(50, outY[steps - 1]);
		// walk the turning points tile by tile: never through the wall line or the solid
		int x = 48;
		int y = 50;
		for (int i = 0; i < steps; ++i) {
			while (x != outX[i] || y != outY[i]) {
				// One tile at a time, diagonally until one axis matches, as a walk follows the
				// points.
				int nx = x + Integer.signum(outX[i] - x);
				int ny = y + Integer.signum(outY[i] - y);
				// The wall blocks moving between x 49 and x 50 on its rows.
				boolean crossesWall = (x < 50) != (nx < 50) && ny >= 45 && ny <= 55;
				assertTrue(!crossesWall, "crossed the wall at " + nx + "," + ny);
				assertTrue(!(nx >= 49 && nx <= 51 && ny >= 56 && ny <= 58), "walked into the solid at " + nx + "," + ny);
				x = nx;
				y = ny;
			}
		}
	}

	@Test
	void enclosedTargetOnlyReachedNearestWhenAllowed() {
		// tile (60, 60) walled on all four sides: by four straight walls, or by two corner walls
		CollisionMap straight = map();
		for (int dir = 0; dir < 4; ++dir) {
			straight.addWallsChecked(60, 60, 0, dir, false, (byte) 120);
		}
		CollisionMap corners = map();
		corners.addWallsChecked(60, 60, 2, 0, false, (byte) 120);
		corners.addWallsChecked(60, 60, 2, 2, false, (byte) 120);
		for (CollisionMap map : new CollisionMap[] {straight, corners}) {
			int[] outX = new int[25];
			int[] outY = new int[25];
			// Without nearest allowed, an unreachable target gives -1.
			assertEquals(-1, finder().findRoute(55, 60, 1, tile(60, 60), map, false, outX, outY));
			// With it, the route ends on (59, 60), the reachable tile beside the target on the
			// start's side.
			int steps = finder().findRoute(55, 60, 1, tile(60, 60), map, true, outX, outY);
			assertTrue(steps >= 1);
			assertEquals(59, outX[steps - 1]);
			assertEquals(60, outY[steps - 1]);
			// from inside, no way out
			assertEquals(-1, finder().findRoute(60, 60, 1, tile(55, 60), map, false, outX, outY));
		}
	}

	/**
	 * Walk here, run on the middle of the game view drawn looking straight down on a walled-in
	 * tile, walks (client.walkTo) to that tile though the interface pass has since set the whole
	 * canvas's projection centre: the route ends next to it; the walk packet carries that end (a
	 * length byte counting what follows, the tile, the click offset) and it becomes the
	 * destination.
	 */
	@Test
	void walkSendsTheRouteEndInTheWalkPacket() {
		client.collisionMaps[0] = map();
		for (int dir = 0; dir < 4; ++dir) {
			client.collisionMaps[0].addWallsChecked(60, 60, 0, dir, false, (byte) 120);
		}
		PlayerState.plane = 0;
		ClientState.localPlayer = new Player();
		ClientState.localPlayer.resetPath(55, 60, (byte) 0);
		SceneBuilder scene = new SceneBuilder(4, 104, 104, new int[4][105][105]);
		for (int x = 50; x <= 70; ++x) {
			for (int y = 50; y <= 70; ++y) {
				scene.tile(0, x, y);
			}
		}
		OfferWorldComparator.scene = scene;
		// the view, 512 by 334 at 4, 4 on the canvas, as CameraOffsetX draws it
		AbstractRasterizer.replace(new int[765 * 503], 765, 503, null);
		Rasterizer3DFacade.setViewport(4, 4, 516, 338);
		// The view's centre: 4 + 512 / 2 = 260 across, 4 + 334 / 2 = 171 down.
		Rasterizer3DFacade.rasterState.setOrigin(260, 4, 171, 4);
		// The camera is above the centre of tile (60, 60): 60 * 128 + 64 = 7744.
		scene.draw(60 * 128 + 64, -1000, 60 * 128 + 64, 512, 0, 0);
		// The interface pass then resets the clip and viewport to the whole canvas. The click must
		// still map through the view's own centre.
		AbstractRasterizer.setClipRect(0, 0, 765, 503);
		Rasterizer3DFacade.refreshViewport();
		client.isMenuOpen = false;
		ClientUtils.resetMenu((byte) 0);
		// 256, 167 is the middle of the 512 by 334 view in view coordinates.
		CacheNode.insertMenuItem("Walk here", "", 23, 256, 167, 0, 0, 1299463967);
		client.runMenuOption(1);
		OutgoingPacket packet = client.connection.queue.poll();
		byte[] sent = java.util.Arrays.copyOf(packet.buffer.array, packet.buffer.offset * -1309784879);
		// After the first byte, 6 counts what follows: x 59 and y 60 as two bytes each, then the
		// click offset 0, 0.
		assertArrayEquals(SpriteDrawingTest.bytes(13, 6, 0, 59, 0, 60, 0, 0), sent);
		assertEquals(59, client.destinationX * -1702495937);
		assertEquals(60, client.destinationY * -1962001337);
	}

	@Test
	void largerActorsNeedWiderGaps() {
		CollisionMap map = map();
		// solid row at y = 50 from x = 42 to 58, with a one-tile gap at x = 50
		map.addBlockedAreaChecked(42, 50, 8, 1, false, (byte) -37);
		map.addBlockedAreaChecked(51, 50, 8, 1, false, (byte) -37);
		int[] outX = new int[25];
		int[] outY = new int[25];
		// A size 1 actor fits the gap and goes straight through.
		int steps = finder().findRoute(50, 45, 1, tile(50, 55), map, false, outX, outY);
		assertEquals(1, steps);
		assertEquals(55, outY[0]);
		for (int size = 2; size <= 3; ++size) {
			steps = finder().findRoute(50, 45, size, tile(50, 55), map, false, outX, outY);
			assertTrue(steps > 1, "size " + size + " steps " + steps);
			boolean wentAround = false;
			for (int i = 0; i < steps; ++i) {
				// A size-n actor at x covers x to x + n - 1, so passing west of the row needs x <=
				// 42 - n. Passing east needs x >= 59.
				wentAround |= outX[i] <= 42 - size || outX[i] >= 59;
			}
			assertTrue(wentAround, "size " + size + " squeezed through the gap");
		}
	}
}
