package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * An instance rebuild's chunk templates and a chunk copied from its region's terrain; the
 * ready check of a region's location file (MapLoader.isMapDataValid, as Matrix4.loadMapRegions
 * calls it) reads the same layout that LandscapeLoader places in the scene: big-smart id deltas,
 * smart position deltas (x above 6 bits, y below), one type byte.
 */
class MapSceneTest {

	/** Reports every model file missing. */
	static class EmptyModels extends SpriteDrawingTest.OneFileArchive {
		EmptyModels() {
			super(null);
		}

		@Override
		public boolean tryLoadFile(int group, int file, byte guard) {
			return false;
		}
	}

	static void define(int id, int[] models) {
		BitFlags def = new BitFlags();
		def.models = models;
		BitFlags.definitionCache.put(def, id);
	}

	@Test
	void terrainTilesDecoded() {
		SceneHelper.allocateSceneArrays(1823738301);
		LandscapeLoader.tileHeights[0][3][4] = -80;
		PacketBuffer buffer = new PacketBuffer(SpriteDrawingTest.bytes(
				// plane 1 tile (3, 4): overlay 300 shape 1 (opcode 7), settings 2, underlay 4, height 5
				0, 7, 1, 44, 0, 51, 0, 85, 0, 1, 5,
				// tile outside the scene: the same opcodes read and dropped
				0, 7, 1, 44, 0, 51, 0, 0,
				// plane 2 tile (3, 4): no height of its own
				0, 0));
		LandscapeDecoder.loadMapTile(buffer, 1, 3, 4, 0, 0, 1, -1503310222);
		assertEquals(300, LandscapeLoader.overlayIds[1][3][4]);
		assertEquals(1, StringSetting.overlayShapes[1][3][4]);
		assertEquals(2, ConfigLoader.overlayRotations[1][3][4]);
		assertEquals(2, LandscapeLoader.tileSettings[1][3][4]);
		assertEquals(4, LandscapeLoader.underlayIds[1][3][4]);
		assertEquals(-120, LandscapeLoader.tileHeights[1][3][4]);
		LandscapeDecoder.loadMapTile(buffer, 0, -1, -1, 0, 0, 0, -1996492287);
		LandscapeDecoder.loadMapTile(buffer, 2, 3, 4, 0, 0, 0, -1503310222);
		assertEquals(-360, LandscapeLoader.tileHeights[2][3][4]);
		assertEquals(0, LandscapeLoader.tileSettings[2][3][4]);
	}

	/**
	 * An instance chunk's terrain copied from its region's file (ValueChild.decodeRegion, as
	 * Matrix4.loadMapRegions builds an instance): the chunk at (8, 0), a quarter turn, lands at
	 * (16, 8), each tile (x, y) of it at (16 + y, 15 - x); the rest of the file is read past.
	 */
	@Test
	void instanceChunkCopiedTurned() {
		SceneHelper.allocateSceneArrays(1823738301);
		java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
		for (int tile = 0; tile < 4 * 64 * 64; ++tile) {
			int x = tile / 64 % 64;
			if (tile < 64 * 64 && x >= 8 && x < 16 && tile % 64 < 8) {
				// underlay 1 + the tile's x in the chunk
				file.writeBytes(SpriteDrawingTest.bytes(0, 82 + x - 8));
			}
			file.writeBytes(SpriteDrawingTest.bytes(0, 1, 0));
		}
		CollisionMap[] maps = {new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104), new CollisionMap(104, 104)};
		ValueChild.decodeRegion(file.toByteArray(), 0, 16, 8, 0, 8, 0, 1, 0, 0, maps, -1564534428);
		assertEquals(3, LandscapeLoader.underlayIds[0][16 + 5][15 - 2]);
		assertEquals(1, LandscapeLoader.underlayIds[0][16][15]);
		assertEquals(8, LandscapeLoader.underlayIds[0][23][8]);
		assertEquals(0, LandscapeLoader.underlayIds[0][15][15]);
	}

	/**
	 * An instance rebuild (Transform.loadMapRegions for an instance) keeps its chunk templates where
	 * the build reads them (client.instanceTemplates) and lists each source region once: here the
	 * scene's chunk (6, 6) copies chunk (400, 401) turned once, the rest is empty. The scene's
	 * chunk, 800 both ways, is already the base, so nothing is moved.
	 */
	@Test
	void instanceTemplatesKeptForTheBuild() throws Exception {
		java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		ImageDecoder.mapsArchive = (Cache) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(Cache.class);
		SceneCenterX.chunkX = 800 * 1015613529;
		SceneCenterY.chunkY = 800 * -474337819;
		int template = 400 << 14 | 401 << 3 | 1 << 1;
		java.util.BitSet bits = new java.util.BitSet();
		int bit = 0;
		for (int chunk = 0; chunk < 4 * 13 * 13; ++chunk) {
			if (chunk == 6 * 13 + 6) {
				bits.set(bit);
				for (int i = 25; i >= 0; --i) {
					bits.set(bit + 26 - i, (template >> i & 1) != 0);
				}
				bit += 26;
			}
			++bit;
		}
		byte[] packed = new byte[(bit + 7) / 8];
		for (int i = 0; i < bit; ++i) {
			packed[i / 8] |= bits.get(i) ? 128 >> i % 8 : 0;
		}
		PacketBuffer2 buffer = new PacketBuffer2(7 + packed.length + 16);
		System.arraycopy(SpriteDrawingTest.bytes(3, 32, 0, 3, 32, 0, 1), 0, buffer.array, 0, 7);
		System.arraycopy(packed, 0, buffer.array, 7, packed.length);
		Transform.loadMapRegions(true, buffer, (byte) 0);
		assertEquals(template, client.instanceTemplates[0][6][6]);
		assertEquals(-1, client.instanceTemplates[0][6][7]);
		assertEquals(-1, client.instanceTemplates[3][12][12]);
		assertEquals(50 << 8 | 50, OpDispatch.regionIds[0]);
	}

	@Test
	void locationFileCheckedForMissingModels() {
		define(5, null);
		define(9, new int[] {100});
		GlobalsB.secondArchive = new EmptyModels();
		int before = client.pendingObjectCount;
		// id 5 at (1, 0), then id 9 at (1, 0), each of type 10; offset (10, 10)
		byte[] both = SpriteDrawingTest.bytes(0, 6, 0x41, 40, 0, 0, 4, 0x41, 40, 0, 0, 0);
		assertFalse(MapLoader.isMapDataValid(both, 10, 10, -1290592831));
		assertEquals(-1367987083, client.pendingObjectCount - before);
		byte[] loadedOnly = SpriteDrawingTest.bytes(0, 6, 0x41, 40, 0, 0, 0);
		assertTrue(MapLoader.isMapDataValid(loadedOnly, 10, 10, -1290592831));

		// id 9 at (5, 3), two-byte position: with the region 10 tiles left of the scene it lies
		// outside and is not checked; its next placement (30, 3) lands inside
		byte[] outside = SpriteDrawingTest.bytes(0, 10, 0x81, 0x44, 40, 0, 0, 0);
		assertTrue(MapLoader.isMapDataValid(outside, -10, 10, -1290592831));
		byte[] thenInside = SpriteDrawingTest.bytes(0, 10, 0x81, 0x44, 40, 0x86, 0x41, 40, 0, 0, 0);
		assertFalse(MapLoader.isMapDataValid(thenInside, -10, 10, -1290592831));
	}

	/** A model file: three vertices, one face of colour 100. */
	static final byte[] TRIANGLE = SpriteDrawingTest.bytes(
			0, 3, 0, 1, 0,
			0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64,
			0, 0, 0, 1, 0, 2, 0, 100);

	/**
	 * Two location types showing the same model with different recolours each get their own
	 * colours (BitFlags.getModelData, as getEntity lights it for the scene).
	 */
	@Test
	void sharedModelKeepsEachTypesRecolour() {
		GlobalsB.secondArchive = new SpriteDrawingTest.OneFileArchive(TRIANGLE);
		BitFlags.tertiary.clear();
		BitFlags red = new BitFlags();
		red.id = 41 * 1781519743;
		red.models = new int[] {5};
		red.recolorFrom = new short[] {100};
		red.recolorTo = new short[] {200};
		BitFlags green = new BitFlags();
		green.id = 42 * 1781519743;
		green.models = new int[] {5};
		green.recolorFrom = new short[] {100};
		green.recolorTo = new short[] {300};
		assertEquals(200, red.getModelData(10, 0).faceColors[0]);
		assertEquals(300, green.getModelData(10, 0).faceColors[0]);
	}
}
