package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A player's appearance built from kit definitions (PlayerComposition.setAppearance with
 * the default body), stepped through kits on the design screen (cycleEquipment) and sent
 * (encodeBuffer); a look block's kits give the player's model.
 */
class PlayerAppearanceTest {

	/** Kit files of group 3 held in memory. */
	static class KitArchive extends SpriteDrawingTest.OneFileArchive {
		/**
		 * Kit bytes by file id; only group 3 is ever looked up here.
		 */
		final Map<Integer, byte[]> kits = new HashMap<>();

		KitArchive() {
			super(null);
		}

		@Override
		byte[] takeFile(int group, int file, int[] key) {
			// Any other group finds nothing, as a missing file would.
			return group == 3 ? kits.get(file) : null;
		}
	}

	@BeforeAll
	static void kits() {
		KitArchive archive = new KitArchive();
		// 0 male head; 1 female head, members; 2 female head; 3 female part 2; 4 female head
		archive.kits.put(0, SpriteDrawingTest.bytes(1, 0, 0));
		archive.kits.put(1, SpriteDrawingTest.bytes(3, 1, 7, 0));
		archive.kits.put(2, SpriteDrawingTest.bytes(1, 7, 0));
		archive.kits.put(3, SpriteDrawingTest.bytes(1, 9, 0));
		archive.kits.put(4, SpriteDrawingTest.bytes(1, 7, 0));
		// Static, so every test in this class reads kits from this archive.
		KitDefinition.kitArchive = archive;
		KitDefinition.kitCounter = 5 * 1311815353;
		// A fresh cache, so each kit is decoded from the bytes above and not reused from an
		// earlier run.
		KitDefinition.kitCache = new LruCache(64);
	}

	@Test
	void defaultBodyEncodedForDesignScreen() {
		PlayerComposition player = new PlayerComposition();
		// Gender 1 picks female kits: head kit 2 goes to slot 8 and part kit 3 to slot 4, each
		// stored as 256 + kit id. The members kit 1 is passed over.
		player.setAppearance(null, null, new int[] {1, 2, 3, 4, 0}, 1, -1, -2050509235);
		int[] expected = new int[12];
		expected[8] = 256 + 2;
		expected[4] = 256 + 3;
		assertArrayEquals(expected, player.equipmentIds);
		// 13 bytes: gender, seven body parts and five colours.
		PacketBuffer buffer = new PacketBuffer(new byte[13]);
		player.encodeBuffer(buffer, (byte) 0);
		// Gender 1, one byte per body part (kit id, or -1 for none), then the colours as given.
		assertArrayEquals(SpriteDrawingTest.bytes(1, 2, -1, 3, -1, -1, -1, -1, 1, 2, 3, 4, 0), buffer.array);
	}

	@Test
	void cyclingSkipsOtherPartsAndMembersKitsAndWraps() {
		PlayerComposition player = new PlayerComposition();
		player.setAppearance(null, null, new int[5], 1, -1, -2050509235);
		// The key this look's model is cached under.
		long oldKey = player.hash * -5117144179831570855L;
		// Any entry under the old key will do; only its removal is checked.
		PlayerComposition.modelCache.put(new Sprite(), oldKey);
		// Forward from kit 2, part kit 3 is skipped and head kit 4 is taken.
		player.cycleEquipment(0, true, 0);
		assertEquals(256 + 4, player.equipmentIds[8]);
		// the model built for the old look is dropped
		assertNull(PlayerComposition.modelCache.get(oldKey));
		// Forward from kit 4, the search wraps past male kit 0 and members kit 1 to kit 2.
		player.cycleEquipment(0, true, 0);
		assertEquals(256 + 2, player.equipmentIds[8]);
		// Backward from kit 2, kits 1 and 0 are skipped and the search wraps to kit 4.
		player.cycleEquipment(0, false, 0);
		assertEquals(256 + 4, player.equipmentIds[8]);
		// an empty slot stays empty
		player.cycleEquipment(1, true, 0);
		assertEquals(0, player.equipmentIds[11]);

		// the same look hashes to the same key, whichever way it was reached
		PlayerComposition other = new PlayerComposition();
		int[] equipment = Arrays.copyOf(player.equipmentIds, 12);
		other.setAppearance(equipment.clone(), equipment, new int[5], 1, -1, -2050509235);
		assertEquals(player.hash, other.hash);
	}

	/**
	 * A look block (Actor.applyAppearance, as the player info reads it) puts kit 5 in slot 0; the
	 * player's model is built from that kit's model, a triangle in archive 7's layout.
	 */
	@Test
	void lookBlockGivesTheModelOfItsKits() {
		((KitArchive) KitDefinition.kitArchive).kits.put(5, SpriteDrawingTest.bytes(2, 1, 0, 9, 0));
		// three vertices (0, 0, 0), (64, 0, 0), (0, -64, 0), one face in colour 100
		byte[] triangle = SpriteDrawingTest.bytes(0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 255, 192, 0, 0,
			0, 0, 0, 1, 0, 2, 0, 100);
		// The triangle is served only as group 9, file 0.
		GlobalsB.secondArchive = new SpriteDrawingTest.OneFileArchive(triangle) {
			@Override
			byte[] takeFile(int group, int file, int[] key) {
				return group == 9 && file == 0 ? this.data : null;
			}

			@Override
			public boolean tryLoadFile(int group, int file, byte guard) {
				// Reports a model as loaded exactly when it can be taken, so it is ready at once.
				return takeFile(group, file, null) != null;
			}
		};
		// gender, icons, slot 0 (256 + 5), eleven empty slots, no overrides, colours, no
		// sequences, the name, level, skill level, shown
		int[] look = new int[43];
		// Slot 0 as two bytes, 1 then 5: 0x0105 = 256 + 5.
		look[3] = 1;
		look[4] = 5;
		// Bytes 23 to 36 are all 255, marking the sequences as absent.
		Arrays.fill(look, 23, 37, 255);
		// A one-letter name; the zero left at index 38 ends it.
		look[37] = 'b';
		Player player = new Player();
		player.applyAppearance(new ByteBuffer2(SpriteDrawingTest.bytes(look)), 0);
		assertEquals(256 + 5, player.definition.equipmentIds[0]);
		Model3 model = player.getModel();
		assertEquals(3, model.vertexCount);
		// The second vertex, (64, 0, 0).
		assertEquals(64, model.verticesX[1]);
		assertEquals(1, model.faceCount);
	}
}
