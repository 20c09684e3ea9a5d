package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Varbit definitions: a script writes a varbit through ColorUtils.setVarbitBit
 * and reads it back through VarpManager.readVarpBits, both resolving the definition decoded from
 * its config record (opcode 1: base varp, first bit, last bit).
 */
class VarbitTest {

	static void define(int id, int varp, int low, int high) {
		VarpDefinition2 def = new VarpDefinition2();
		// Record: opcode 1, the varp as two bytes with the high byte first, first bit, last bit,
		// then 0 to end the record. Varp 700, for example, gives the bytes 2 and 188.
		def.decode(new PacketBuffer(new byte[] {1, (byte) (varp >> 8), (byte) varp, (byte) low, (byte) high, 0}), -341719761);
		VarpDefinition2.cache.put(def, id);
	}

	@Test
	void setThenReadVarbit() {
		define(9001, 700, 4, 7);
		VarpManager.varpValues[700] = 0;
		ColorUtils.setVarbitBit(9001, 11, -1102649385);
		// Bits 4 to 7 hold 11, so the varp is 11 << 4 = 176.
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
		// 5 in bits 0 to 2 plus 1 in bit 3 gives 5 + 8 = 13.
		assertEquals(13, VarpManager.varpValues[701]);
		// 8 does not fit in three bits: the field becomes 0, bit 3 stays
		ColorUtils.setVarbitBit(9002, 8, -1102649385);
		assertEquals(0, VarpManager.readVarpBits(9002));
		// Only bit 3 is left: 8.
		assertEquals(8, VarpManager.varpValues[701]);
		// -1 doesn't fit in one bit either, so bit 3 is cleared and the varp becomes 0.
		ColorUtils.setVarbitBit(9003, -1, -1102649385);
		assertEquals(0, VarpManager.varpValues[701]);
	}
	/**
	 * A "::varp" command has the stand-in server send the varp; the client reads it into
	 * VarpManager, the game option hook sets the music volume (varp 1 is of type 3) and the varp
	 * transmit listener shows it. Varbits read through the config archive; the client variables
	 * are saved when the session ends and read back by the next start's store.
	 */
	@Test
	void serverVarpRunsTheOptionHookAndClientVariablesOutliveTheSession(@TempDir File home) throws Exception {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		client c = LoginStateTest.logIn(listener, home, "bob");
		ChatTest.typeInGame("::varp 1 3");
		LoginStateTest.cycleUntil(c, () -> "Music volume: 3".equals(ChatTest.text(17)));
		assertEquals(3, VarpManager.varpValues[1]);
		// Value 3 sets the music to a quarter of full volume: 255 / 4 = 63.
		assertEquals(255 / 4, ScriptOpcodes.settings.getMusicVolume(0));
		assertEquals(0, VarpManager.readVarpBits(5));
		DialogManager.variables.setInt(1, 7, 0);
		DialogManager.variables.setInt(0, 8, 0);
		// Ending the session writes the client variables, and a new store reads them back.
		client.connectionLost();
		VarcStore next = new VarcStore();
		assertEquals(7, next.getInt(1, (byte) 0));
		assertEquals(-1, next.getInt(0, (byte) 0), "variable 0 isn't saved");
		listener.close();
	}

	/** The option hook applies the effect and area sound volumes by their varps' types (0 loudest, 4 off). */
	@Test
	void optionHookSetsEachVolume() throws Exception {
		// The hook needs a client instance and settings to write into. Both are replaced here, and
		// the client is cleared at the end.
		ClientHolder.instance = LoginStateTest.hostedClient();
		ScriptOpcodes.settings = new DialogManager();
		int[] types = {4, 10};
		for (int i = 0; i < 2; ++i) {
			VarpDefinition definition = new VarpDefinition();
			definition.type = types[i] * -1923699945;
			VarpDefinition.cache.put(definition, 4000 + i);
		}
		VarpManager.varpValues[4000] = 2;
		VarpManager.varpValues[4001] = 4;
		LandscapeDecoder.changeGameOptions(4000, 0);
		LandscapeDecoder.changeGameOptions(4001, 0);
		// Value 2 on the type 4 varp gives half of 127. Value 4 on the type 10 varp turns the area
		// sounds off.
		assertEquals(127 / 2, ScriptOpcodes.settings.getSoundEffectVolume(0));
		assertEquals(0, ScriptOpcodes.settings.getAreaSoundVolume(0));
		ClientHolder.instance = null;
	}
}
