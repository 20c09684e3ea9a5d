package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A world map area read from its details file (WorldMapArea.read, as World.loadAreas
 * calls it) and the 6600s script ops that turn game tiles into map tiles and back; the area
 * loaded and drawn with its tiles and label, and moved by the ops.
 */
class WorldMapTest {

	/** Area 7: one square section showing game chunk (50, 50) on plane 0 at map chunk (10, 20). */
	static WorldMapArea area() {
		// Game tile 3205 = 50 * 64 + 5 lies in chunk 50; the section shows it at map tile 10 * 64
		// + 5 = 645.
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
		// The op must report 1. run returns the stack depth after the op, read back through the
		// pointer's factor.
		assertEquals(1, ImageDecoder.executeOpcode(opcode, null, false, -1390389151));
		return ScriptStack2.pointer * 1549455343;
	}

	static int pack(int plane, int x, int y) {
		// Plane from bit 28 up, x in bits 14 to 27, y in bits 0 to 13: pack(0, 3205, 3207) = 3205
		// * 16384 + 3207.
		return plane << 28 | x << 14 | y;
	}

	@Test
	void gameTileShownOnMapAndBack() {
		World world = new World(null, null, null, null, null);
		WorldMapArea area = area();
		world.areas.put(7, area);
		OfferPriceComparator.worldMap = world;
		world.setCurrentArea(7, 0);
		assertEquals(7, world.getCurrentAreaId(0));
		assertTrue(area.isInteractive(0));

		// x 3205 = 50 * 64 + 5 becomes 10 * 64 + 5 = 645, and y 3207 = 50 * 64 + 7 becomes 20 * 64
		// + 7 = 1287. Two values are pushed.
		assertEquals(2, run(6617, pack(0, 3205, 3207)));
		assertEquals(645, ScriptStack.intStack[0]);
		assertEquals(1287, ScriptStack.intStack[1]);
		// The reverse op pushes one packed game tile.
		assertEquals(1, run(6618, pack(0, 645, 1287)));
		assertEquals(pack(0, 3205, 3207), ScriptStack.intStack[0]);
	}

	@Test
	void tilesOutsideTheSectionHaveNoPlace() {
		World world = new World(null, null, null, null, null);
		WorldMapArea area = area();
		world.areas.put(7, area);
		OfferPriceComparator.worldMap = world;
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
		// 3100 is in chunk 48, outside the section's chunk 50.
		assertNull(world.findAreaAt(0, 3205, 3100, 0));
		assertEquals(area, world.findAreaAt(0, 3205, 3207, 0));
	}

	/**
	 * The map archive as the world map reads it: group "details" holds the area, "compositemap"
	 * its region list and labels, both as the area's file "main" (0); there is no composite
	 * texture; the group under the area's name holds its "labels" file, which ArchiveLoader waits
	 * for. Every file is here at once.
	 */
	static class MapArchive extends ConfigDefinitionsTest.MemoryArchive {
		@Override
		public int getGroupId(String name, byte guard) {
			// Names resolve to the group ids the put calls use: details 0, compositemap 1, and the
			// area's own group 2.
			return name.equals("details") ? 0 : name.equals("compositemap") ? 1 : name.equals("main") ? 2 : -1;
		}

		@Override
		public int getFileId(int group, String name, int guard) {
			// Group 2 names its one file "labels"; every other group names its file "main".
			return name.equals(group == 2 ? "labels" : "main") ? 0 : -1;
		}

		@Override
		public boolean isFileReady(String group, String file, int guard) {
			// A file counts as ready as soon as it is present.
			return containsFile(group, file, guard);
		}

		@Override
		boolean loadGroup(int group) {
			return true;
		}

		@Override
		public int getGroupFileCount(int group, int guard) {
			return 1;
		}

		@Override
		public byte[] getFileData(String group, String file, int guard) {
			return takeFile(getGroupId(group, (byte) 0), getFileId(0, file, 0), null);
		}

		@Override
		public void flush(int guard) {
		}

		@Override
		public void release(byte guard) {
		}
	}

	/**
	 * The world map loaded from the map archive at start (World.loadAreas) and drawn into a
	 * 64 x 64 component of type 1400 through the component's sort config, 4 pixels a tile at zoom
	 * 100: area "main" shows region 50, 50 where it is in the game, its origin (3200, 3200) in the
	 * view's centre; the region's tiles are grass (underlay 0) but tile (1, 1), red (overlay 0),
	 * and tile (2, 1), red in shape 1; its label (element 0) at (3202, 3203). Then op 6607 moves
	 * the view 4 tiles east.
	 */
	@Test
	void areaLoadedAndDrawn() throws Exception {
		MapArchive map = new MapArchive();
		map.put(0, 0, 'm', 'a', 'i', 'n', 0, 0, 0x03, 0x20, 0x0c, 0x80, 0, 0, 200, 200, 0, 0, 0, 0, 0, 1, 100, 1,
				1, 0, 1, 0, 50, 0, 50, 0, 50, 0, 50);
		map.put(1, 0, 0, 1, 0, 0, 1, 0, 50, 0, 50, 0, 50, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 1, 0, 0, 0, 0, 0x03, 0x20, 0x8c, 0x83, 0);
		ConfigDefinitionsTest.MemoryArchive tiles = new ConfigDefinitionsTest.MemoryArchive();
		java.io.ByteArrayOutputStream geography = new java.io.ByteArrayOutputStream();
		geography.writeBytes(SpriteDrawingTest.bytes(0, 50, 50));
		for (int tile = 0; tile < 64 * 64; ++tile) {
			// Tiles run with x first: index x * 64 + y, so 65 is tile (1, 1) and 129 is tile (2,
			// 1).
			geography.writeBytes(tile == 65 ? SpriteDrawingTest.bytes(3, 0, 1, 0, 1)
					: tile == 129 ? SpriteDrawingTest.bytes(2, 0, 1, 1, 0, 1, 1 << 2) : SpriteDrawingTest.bytes(1, 0, 1));
		}
		tiles.files.put(0L, geography.toByteArray());
		ConfigDefinitionsTest.MemoryArchive config = new ConfigDefinitionsTest.MemoryArchive().put(1, 0, 1, 0, 0x80, 0, 0).put(4, 0, 1, 0xff, 0, 0, 0);
		FloorUnderlay.setArchive(config);
		StartSongTask.configArchive = config;
		WorldMapElementDefinition.definitions = new WorldMapElementDefinition[] {new WorldMapElementDefinition(0)};
		WorldMapElementDefinition.definitions[0].name = "Here";
		World world = new World(map, tiles, null, null, new java.util.HashMap());
		assertTrue(world.loadAreas(map));
		OfferPriceComparator.worldMap = world;
		ClientHolder.instance = LoginStateTest.bareClient();
		world.setCurrentArea(0, 0);

		int[] target = new int[64 * 64];
		AbstractRasterizer.replace(target, 64, 64, null);
		OfferPriceComparator.worldMap.setBoundsAndScroll(0, 0, 64, 64, 0, (byte) 0);
		// tile (0, 0) of the region at 32..35 across, 28..31 down; tile (1, 1) 4 up and right
		assertEquals(0x008000, target[29 * 64 + 33]);
		// Tile (1, 1) is 4 pixels right of and 4 pixels above tile (0, 0): column 37, row 25.
		assertEquals(0xff0000, target[25 * 64 + 37]);
		// Column 30 lies west of the region's first column, 32, outside the loaded tiles.
		assertEquals(0xc8c8, target[29 * 64 + 30]);
		// tile (2, 1), red in shape 1 (the tile masks' first shape) on the green
		java.util.Set<Integer> sloped = new java.util.HashSet<>();
		for (int y = 24; y < 28; ++y) {
			for (int x = 40; x < 44; ++x) {
				sloped.add(target[y * 64 + x]);
			}
		}
		assertEquals(java.util.Set.of(0xff0000, 0x008000), sloped);
		WorldMapIcon label = (WorldMapIcon) world.renderer.regions[0][0].icons.get(0);
		// The label is 2 tiles east of the origin: 32 + 2 * 4 across, plus 2 to reach the tile's
		// centre.
		assertEquals(32 + 2 * 4 + 2, label.worldX * -467415279);
		assertEquals(64 - 12 * 4 + 2, label.worldY * -951749349);

		// Recentres on (3204, 3200), 4 tiles east, so the whole drawing shifts 16 pixels to the
		// left.
		run(6607, pack(0, 3204, 3200));
		AbstractRasterizer.replace(target, 64, 64, null);
		OfferPriceComparator.worldMap.setBoundsAndScroll(0, 0, 64, 64, 0, (byte) 0);
		assertEquals(0xff0000, target[25 * 64 + 37 - 16]);
		// Column 30 now falls inside the region, on grass.
		assertEquals(0x008000, target[29 * 64 + 30]);
	}

	/** A jump to a point 3 tiles east and 2 north ends there within a few frames. */
	@Test
	void shortJumpReachesItsTarget() {
		World world = new World(null, null, null, null, null);
		world.jumpToDisplayInstant(100, 100, (byte) 0);
		// From (100, 100) toward (103, 102); ten steps are enough for the view to arrive and clear
		// its target.
		world.jumpToDisplay(103, 102, 0);
		for (int frame = 0; frame < 10; ++frame) {
			world.stepView();
		}
		assertEquals(103, world.getDisplayX(0));
		assertEquals(102, world.getDisplayY(0));
		assertNull(world.getTargetCoord((byte) 0));
	}

	/** A map element's label takes the size its text size names. */
	@Test
	void labelSizeFoundById() {
		assertEquals(WorldMapLabelSize.LARGE, WorldMapLabelSize.fromId(0));
		assertEquals(WorldMapLabelSize.MEDIUM, WorldMapLabelSize.fromId(1));
		assertEquals(WorldMapLabelSize.SMALL, WorldMapLabelSize.fromId(2));
	}
}
