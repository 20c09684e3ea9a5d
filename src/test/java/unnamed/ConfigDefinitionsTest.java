package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Item definitions loaded from the config archive (ResourceHandle.loadItemDefinition) with
 * noted copies built from their template and source and the free-world members rules; param
 * definitions (ParamDefinition.loadParam); hit splat definitions (HitSplatDefinitions.getDefinition)
 * and the health bar definition a hit's bar takes; the graphics defaults' sprites.
 */
class ConfigDefinitionsTest {

	/** Serves config files from memory. */
	static class MemoryArchive extends Archive {
		final Map<Long, byte[]> files = new HashMap<>();

		MemoryArchive() {
			super(false, false);
		}

		MemoryArchive put(int group, int file, int... bytes) {
			byte[] data = new byte[bytes.length];
			for (int i = 0; i < bytes.length; ++i) {
				data[i] = (byte) bytes[i];
			}
			files.put(((long) group << 32) | file, data);
			return this;
		}

		@Override
		byte[] takeFile(int group, int file, int[] key) {
			return files.get(((long) group << 32) | file);
		}

		int getFileProgress(int group, int guard) { return 100; }
		int getFileProgressAlt(int group) { return 100; }
		void requestFile(int group, int guard) {}
		void requestPrefetch(int group) {}
		void requestPrefetchCheck(int group, int guard) {}
		void requestPrefetchAlt(int group) {}
		void requestFileNow(int group) {}
		void requestFileUrgent(int group) {}
		void requestFileLater(int group) {}
		void requestFileDeferred(int group) {}
		void requestFileAsync(int group) {}
	}

	static int[] text(int opcode, String s) {
		int[] out = new int[s.length() + 2];
		out[0] = opcode;
		for (int i = 0; i < s.length(); ++i) {
			out[i + 1] = s.charAt(i);
		}
		return out;
	}

	static int[] join(int[]... parts) {
		int n = 0;
		for (int[] part : parts) {
			n += part.length;
		}
		int[] out = new int[n];
		n = 0;
		for (int[] part : parts) {
			System.arraycopy(part, 0, out, n, part.length);
			n += part.length;
		}
		return out;
	}

	static MemoryArchive items() {
		MemoryArchive archive = new MemoryArchive();
		// 1: members, tradeable "Lobster", cost 150, inventory action 0 "Eat"
		archive.put(10, 1, join(text(2, "Lobster"), new int[] {12, 0, 0, 0, 150, 16, 65}, text(35, "Eat"), new int[] {0}));
		// 799: the note template, model 2429
		archive.put(10, 799, 1, 0x09, 0x7d, 0);
		// 2: the noted lobster
		archive.put(10, 2, 97, 0, 1, 98, 0x03, 0x1f, 0);
		// 995: coins, stackable
		archive.put(10, 995, join(text(2, "Coins"), new int[] {11, 0}));
		return archive;
	}

	@Test
	void itemsAndNotedCopiesLoaded() {
		ItemDef.archive = items();
		ItemDef.cache.clear();
		VersionFileConfig.versionLoaded = true;
		ItemDef coins = ResourceHandle.loadItemDefinition(995, -1947648767);
		assertEquals("Coins", coins.name);
		assertEquals(1, coins.stackable * 1112129761);
		assertSame(coins, ResourceHandle.loadItemDefinition(995, -1947648767));

		ItemDef noted = ResourceHandle.loadItemDefinition(2, -1947648767);
		assertEquals("Lobster", noted.name);
		assertEquals(2429, noted.inventoryModel);
		assertEquals(1, noted.stackable * 1112129761);
		assertEquals(ResourceHandle.loadItemDefinition(1, -1947648767).cost, noted.cost);
		assertEquals("Eat", ResourceHandle.loadItemDefinition(1, -1947648767).inventoryActions[0]);
		assertTrue(ResourceHandle.loadItemDefinition(1, -1947648767).tradeable);
	}

	@Test
	void itemModelsTakeTheirResizeAndWearOffset() {
		GlobalsB.secondArchive = new SpriteDrawingTest.OneFileArchive(MapSceneTest.TRIANGLE);
		ItemDef item = new ItemDef();
		item.inventoryModel = 5;
		item.resizeX = 256;
		item.maleModel = 5;
		item.maleOffset = 6;
		ItemDef.modelCache.clear();
		try {
			Model3 model = item.getModel(1, 0);
			Model2 worn = item.getRenderModelData(0, 0);
			for (int i = 0; i < 3; ++i) {
				assertEquals(2 * worn.verticesX[i], model.verticesX[i]);
				assertEquals(6, worn.verticesY[i]);
			}
		} finally {
			ItemDef.modelCache.clear();
		}
	}

	@Test
	void membersItemsStrippedOnFreeWorld() {
		ItemDef.archive = items();
		ItemDef.cache.clear();
		VersionFileConfig.versionLoaded = false;
		try {
			ItemDef lobster = ResourceHandle.loadItemDefinition(1, -1947648767);
			assertTrue(lobster.name.startsWith("Lobster"));
			assertFalse(lobster.name.equals("Lobster"));
			assertNull(lobster.inventoryActions[0]);
			assertFalse(lobster.tradeable);
			// a noted copy keeps the plain name
			assertEquals("Lobster", ResourceHandle.loadItemDefinition(2, -1947648767).name.substring(0, 7));
		} finally {
			VersionFileConfig.versionLoaded = true;
			ItemDef.cache.clear();
		}
	}

	@Test
	void paramDefinitionsDecoded() {
		ParamDefinition.archive = new MemoryArchive()
			.put(11, 40, 1, 'i', 2, 0, 0, 0x01, 0x2c, 0)
			.put(11, 41, join(new int[] {1, 's'}, text(5, "none"), new int[] {0}));
		ParamDefinition number = ParamDefinition.loadParam(40);
		assertFalse(number.isStringTypeChecked(0));
		assertEquals(300, number.defaultInt * -257601661);
		ParamDefinition word = ParamDefinition.loadParam(41);
		assertTrue(word.isStringTypeChecked(0));
		assertEquals("none", word.defaultStr);
	}

	@Test
	void dbTableColumnsAndDefaults() {
		// two columns: 0 a string with default "hi", 1 an int pair with no defaults; then 3 an int
		// with two default rows
		DbTableType.archive = new MemoryArchive().put(39, 7, join(new int[] {1, 4, 0x80, 1, 0, '$', 0, 1},
			new int[] {'h', 'i', 0}, new int[] {0x01, 2, 0, 0, 0, 0, 0x83, 1, 0, 0, 0, 2, 0, 0, 0, 5, 0, 0, 0, 6, 255, 0}));
		DbTableType table = RequestHeaders.loadDbTable(7, -463590672);
		assertEquals(4, table.types.length);
		assertEquals('$', table.types[0][0]);
		assertEquals(2, table.types[1].length);
		assertEquals("hi", table.defaultValues[0][0]);
		assertNull(table.defaultValues[1]);
		assertEquals(5, table.defaultValues[3][0]);
		assertEquals(6, table.defaultValues[3][1]);
		assertSame(table, RequestHeaders.loadDbTable(7, -463590672));
	}

	@Test
	void underlayColoursToHsl() {
		FloorUnderlay.archive = new MemoryArchive().put(1, 3, 1, 0xff, 0, 0, 0).put(1, 4, 1, 0, 0xff, 0, 0).put(1, 5, 1, 0x80, 0x80, 0x80, 0);
		FloorUnderlay.cache.clear();
		FloorUnderlay red = UnderlayLoader.getDefinition(3, 1890143743);
		assertEquals(255, red.saturation * 1666836151);
		assertEquals(127, red.lightness * -1379751603);
		assertEquals(255, red.blendHueMultiplier * -253665703);
		assertEquals(0, red.blendHue * 2108185927);
		FloorUnderlay green = UnderlayLoader.getDefinition(4, 1890143743);
		assertEquals(85, green.blendHue * 2108185927);
		FloorUnderlay grey = UnderlayLoader.getDefinition(5, 1890143743);
		assertEquals(0, grey.saturation * 1666836151);
		assertEquals(128, grey.lightness * -1379751603);
		assertEquals(1, grey.blendHueMultiplier * -253665703);
	}

	@Test
	void hitSplatsHealthBarsAndGraphicsDefaults() {
		// hit splat 4: font 2, white, sprite 1200, shown 70 cycles, text "-%1"
		HitSplatDefinition.configArchive = new MemoryArchive().put(32, 4, 1, 0, 0, 0, 2, 2, 255, 255, 255, 5, 0, 0, 4, 176, 7, 0, 70,
			8, '-', '%', '1', 0, 0);
		HitSplatDefinition splat = HitSplatDefinitions.getDefinition(4, 0);
		assertEquals("-7", splat.getFormattedText(7, (byte) 0));
		assertEquals(70, splat.duration * -1939700811);
		assertEquals(1200, splat.modelIdA * 592905727);
		assertEquals(0xffffff, splat.fillColor * -1653840161);

		// a hit's bar shows for the health bar definition's 70 cycles
		Player player = new Player();
		player.addHitSplatAt(0, 100, 0, 0, 200, 200, 0);
		assertEquals(200, player.healthBars.get(0).get(169).health);
		assertNull(player.healthBars.get(0).get(170));

		// opcode 2: eleven sprite ids; the compass, map markers and map dots the minimap draws
		MemoryArchive binary = new MemoryArchive() {
			@Override
			public byte[] getFile(int group, int guard) {
				return takeFile(group, 0, null);
			}
		};
		binary.put(3, 0, 2, 0, 0, 4, 177, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255,
			255, 255, 255, 255, 0, 0, 4, 178, 255, 255, 255, 255, 0, 0, 4, 179, 255, 255, 255, 255, 255, 255, 255, 255, 0);
		GraphicsDefaultsConfig defaults = new GraphicsDefaultsConfig();
		defaults.loadFromArchive(binary, -1155171178);
		assertEquals(1201, defaults.compass * -398409035);
		assertEquals(1202, defaults.mapMarkers * 426105977);
		assertEquals(1203, defaults.mapDots * -1574535963);
	}
}
