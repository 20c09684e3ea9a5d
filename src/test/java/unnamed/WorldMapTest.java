package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 34: a world map area read from its details file (WorldMapArea.read, as World.loadAreas
 * calls it) and the 6600s script ops that turn game tiles into map tiles and back.
 */
class WorldMapTest {

	/** Area 7: one square section showing game chunk (50, 50) on plane 0 at map chunk (10, 20). */
	static WorldMapArea area() {
		byte[] data = SpriteDrawingTest.bytes(
				'M', 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 1, 0, 1,
				1, 0, 1, 0, 50, 0, 50, 0, 10, 0, 20);
		WorldMapArea area = new WorldMapArea();
		area.read(new PacketBuffer(data), 7, 1968567326);
		return area;
	}

	static int run(int opcode, int argument) {
		ScriptStack.intStack[0] = argument;
		ScriptStack2.pointer = -1734459633;
		assertEquals(1, ImageDecoder.executeOpcode(opcode, null, false, -1390389151));
		return ScriptStack2.pointer * 1549455343;
	}

	static int pack(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	@Test
	void gameTileShownOnMapAndBack() {
		World world = new World(null, null, null, null, null);
		WorldMapArea area = area();
		world.areas.put(7, area);
		OfferPriceComparator.sortConfig = world;
		world.setCurrentArea(7, 0);
		assertEquals(7, world.getCurrentAreaId(0));
		assertTrue(area.isInteractive(0));

		assertEquals(2, run(6617, pack(0, 3205, 3207)));
		assertEquals(645, ScriptStack.intStack[0]);
		assertEquals(1287, ScriptStack.intStack[1]);
		assertEquals(1, run(6618, pack(0, 645, 1287)));
		assertEquals(pack(0, 3205, 3207), ScriptStack.intStack[0]);
	}

	@Test
	void tilesOutsideTheSectionHaveNoPlace() {
		World world = new World(null, null, null, null, null);
		WorldMapArea area = area();
		world.areas.put(7, area);
		OfferPriceComparator.sortConfig = world;
		world.setCurrentArea(7, 0);
		// the next chunk east, and the right chunk one plane up
		run(6617, pack(0, 3265, 3207));
		assertEquals(-1, ScriptStack.intStack[0]);
		assertEquals(-1, ScriptStack.intStack[1]);
		run(6617, pack(1, 3205, 3207));
		assertEquals(-1, ScriptStack.intStack[0]);
		// a map tile outside the shown chunk
		run(6618, pack(0, 3205, 3207));
		assertEquals(-1, ScriptStack.intStack[0]);
		assertNull(world.findAreaAt(0, 3205, 3100, 0));
		assertEquals(area, world.findAreaAt(0, 3205, 3207, 0));
	}
}
