package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Jobs 33 and 32 (varbit definitions): a script writes a varbit through ColorUtils.setVarbitBit
 * and reads it back through VarpManager.readVarpBits, both resolving the definition decoded from
 * its config record (opcode 1: base varp, first bit, last bit).
 */
class VarbitTest {

	static void define(int id, int varp, int low, int high) {
		VarpDefinition2 def = new VarpDefinition2();
		def.decode(new PacketBuffer(new byte[] {1, (byte) (varp >> 8), (byte) varp, (byte) low, (byte) high, 0}), -341719761);
		VarpDefinition2.cache.put(def, id);
	}

	@Test
	void setThenReadVarbit() {
		define(9001, 700, 4, 7);
		VarpManager.varpValues[700] = 0;
		ColorUtils.setVarbitBit(9001, 11, -1102649385);
		assertEquals(11 << 4, VarpManager.varpValues[700]);
		assertEquals(11, VarpManager.readVarpBits(9001));
	}

	@Test
	void neighbourBitsKeptAndOutOfRangeStoredAsZero() {
		define(9002, 701, 0, 2);
		define(9003, 701, 3, 3);
		VarpManager.varpValues[701] = 0;
		ColorUtils.setVarbitBit(9002, 5, -1102649385);
		ColorUtils.setVarbitBit(9003, 1, -1102649385);
		assertEquals(5, VarpManager.readVarpBits(9002));
		assertEquals(1, VarpManager.readVarpBits(9003));
		assertEquals(13, VarpManager.varpValues[701]);
		// 8 does not fit in three bits: the field becomes 0, bit 3 stays
		ColorUtils.setVarbitBit(9002, 8, -1102649385);
		assertEquals(0, VarpManager.readVarpBits(9002));
		assertEquals(8, VarpManager.varpValues[701]);
		ColorUtils.setVarbitBit(9003, -1, -1102649385);
		assertEquals(0, VarpManager.varpValues[701]);
	}
}
