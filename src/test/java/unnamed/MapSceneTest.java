package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job 21: the ready check of a region's location file (MapLoader.isMapDataValid, as
 * Matrix4.loadMapRegions calls it) reads the same layout that LandscapeLoader places in the
 * scene: big-smart id deltas, smart position deltas (x above 6 bits, y below), one type byte.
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
		BitFlags.primary.put(def, id);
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
}
