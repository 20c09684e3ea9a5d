/*
 * Stores bit-packed variables in varpValues. Each id maps through a cached definition to a slot
 * and an inclusive range of bits, startBit to endBit. Definitions are loaded from the config
 * archive on a cache miss and cached even when no file data exists. Writes clear and replace only
 * that bit range, and reads shift it down and mask it.
 */
package unnamed;

import net.runelite.rs.api.RSVarps;

public class VarpManager
		implements RSVarps {
	public static int[] varpState;
	public static int[] varpValues;
	/**
	 * Index n holds a mask of n + 1 low bits, so a range from startBit to endBit uses
	 * bitMasks[endBit - startBit].
	 */
	static int[] bitMasks = new int[32];
	public static VarpIndex varpCache;

	static final int VARP_COUNT_LIMIT = 37;
	public static final int VARP_GROUP_ID = 12;

	static {
		// bitMasks[n] has the lowest n + 1 bits set
		int power = 2;

		// Doubling wraps at the top. Entry 30 comes out as 0x7FFFFFFF, and for entry 31 power
		// reaches 0, so 0 - 1 gives -1, all 32 bits set.
		for(int bit = 0; bit < 32; ++bit) {
			bitMasks[bit] = power - 1;
			power += power;
		}

		// Fixed 5000-entry arrays, so a definition whose slot is past 4999 makes the read or write
		// throw.
		varpState = new int[5000];
		varpValues = new int[5000];
	}

	/**
	 * Writes value into the bit range the definition gives. For bits 4 to 7 the mask is 15, so 9
	 * becomes 144 in those bits and the rest of the word is untouched. A value below 0 or above
	 * the mask is stored as 0.
	 */
	public static void setVarpValue(int varpId, int value) {
		VarpDefinition2 cached = (VarpDefinition2)VarpDefinition2.cache.get(varpId);
		Object found;
		if(cached != null) {
			found = cached;
		} else {
			// On a cache miss the definition file is read; if the file is missing, a blank
			// definition is still cached, so later lookups skip the archive.
			byte[] data = StartSongTask.configArchive.takeFile(14, varpId, (byte)1);
			VarpDefinition2 loaded = new VarpDefinition2();
			if(null != data) {
				loaded.decode(new PacketBuffer(data), -341719761);
			}

			VarpDefinition2.cache.put(loaded, varpId);
			found = loaded;
		}

		VarpDefinition2 def = (VarpDefinition2)found;
		int slot = def.baseVar * 307876693;
		int startBit = 699414027 * def.startBit;
		int endBit = 1990797859 * def.endBit;
		int mask = bitMasks[endBit - startBit];
		// Out-of-range values are not clamped or truncated: 16 into a 4-bit field writes 0.
		if(value < 0 || value > mask) {
			value = 0;
		}

		value <<= startBit;
		// Clears the field's bits, then ORs in the shifted value, which is masked again so it
		// cannot reach neighbouring fields.
		varpValues[slot] = varpValues[slot] & ~(mask << startBit) | value & mask << startBit;
	}

	VarpManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads a bit field. With bits 4 to 7 and a word of 0x9F it returns (0x9F >> 4) & 15, which is
	 * 9.
	 */
	public static int readVarpBits(int varpId) {
		VarpDefinition2 cached = (VarpDefinition2)VarpDefinition2.cache.get(varpId);
		VarpDefinition2 found;
		if(null != cached) {
			found = cached;
		} else {
			byte[] data = StartSongTask.configArchive.takeFile(14, varpId, (byte)1);
			VarpDefinition2 def = new VarpDefinition2();
			if(null != data) {
				def.decode(new PacketBuffer(data), -341719761);
			}

			VarpDefinition2.cache.put(def, varpId);
			found = def;
		}

		VarpDefinition2 def = found;
		int slot = 307876693 * def.baseVar;
		int startBit = def.startBit * 699414027;
		int endBit = 1990797859 * def.endBit;
		int mask = bitMasks[endBit - startBit];
		// The arithmetic shift can carry in sign bits, but the mask drops them for any field under
		// 32 bits wide.
		return varpValues[slot] >> startBit & mask;
	}

	/**
	 * Same lookup and extraction as readVarpBits; only the byte passed to takeFile differs.
	 */
	public static int readVarpBitsFast(int varpId) {
		VarpDefinition2 cached = (VarpDefinition2)VarpDefinition2.cache.get(varpId);
		VarpDefinition2 found;
		if(null != cached) {
			found = cached;
		} else {
			byte[] data = StartSongTask.configArchive.takeFile(14, varpId, (byte)64);
			VarpDefinition2 def = new VarpDefinition2();
			if(null != data) {
				def.decode(new PacketBuffer(data), -341719761);
			}

			VarpDefinition2.cache.put(def, varpId);
			found = def;
		}

		VarpDefinition2 def = found;
		int slot = 307876693 * def.baseVar;
		int startBit = def.startBit * 699414027;
		int endBit = 1990797859 * def.endBit;
		int mask = bitMasks[endBit - startBit];
		return varpValues[slot] >> startBit & mask;
	}

	/**
	 * Same logic as setVarpValue, including writing 0 for out-of-range values; only the byte
	 * passed to takeFile differs.
	 */
	public static void writeVarpBitsSimple(int varpId, int value) {
		VarpDefinition2 cached = (VarpDefinition2)VarpDefinition2.cache.get(varpId);
		Object found;
		if(cached != null) {
			found = cached;
		} else {
			byte[] data = StartSongTask.configArchive.takeFile(14, varpId, (byte)39);
			VarpDefinition2 loaded = new VarpDefinition2();
			if(null != data) {
				loaded.decode(new PacketBuffer(data), -341719761);
			}

			VarpDefinition2.cache.put(loaded, varpId);
			found = loaded;
		}

		VarpDefinition2 def = (VarpDefinition2)found;
		int slot = def.baseVar * 307876693;
		int startBit = 699414027 * def.startBit;
		int endBit = 1990797859 * def.endBit;
		int mask = bitMasks[endBit - startBit];
		if(value < 0 || value > mask) {
			value = 0;
		}

		value <<= startBit;
		varpValues[slot] = varpValues[slot] & ~(mask << startBit) | value & mask << startBit;
	}

	/**
	 * Notifies LoginStage listeners first, then dispatches to ClientState2.listener only when one
	 * is set.
	 */
	static final void flushVarps(int guard) {
		try {
			LoginStage.notifyListeners(2066265657);
			if(null != ClientState2.listener) { if (guard >= -1309784879) {
				throw new IllegalStateException();
			}

				ClientState2.listener.dispatch((byte)38);
			}

		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "mm.ow(" + ')');
		}
	}

	/**
	 * Adds the tracked actor at the combat target index to the scene when that index is
	 * non-negative and the slot holds an actor; otherwise it does nothing.
	 */
	static void addCombatTargetToScene(int guard) {
		try {
			if(-201620211 * client.combatTargetPlayerIndex >= 0) {
				if (guard == 275391780) {
					throw new IllegalStateException();
				}

				if(null != client.trackedActors[client.combatTargetPlayerIndex * -201620211]) {
					UnderlayLoader.addActorToScene(client.trackedActors[-201620211 * client.combatTargetPlayerIndex], false, 1697323017);
				}
			}

		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "mm.js(" + ')');
		}
	}
}
