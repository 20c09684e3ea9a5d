package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A clan's settings (the SortContext that the 3800 script ops read) as the server's updates build
 * them up: the clan's key and update count, its member notes and its setting values by id. Each
 * update kind (SettingBase) checks the key and count and then writes itself through one of the
 * write methods. The class also holds the mixer that area sounds play through.
 */
public class Context extends SortContext {

	static PcmMixer soundMixer;
	/** Clan settings already built, by clan key; dropped with the other caches. */
	static final Map<Long, Context> cache = new HashMap<>();

	/** Read as regionKey * 8091016028006281131L. */
	long regionKey;
	/** Read as regionVersion * -200655277; one more after each applied update. */
	int regionVersion;
	final Map<Long, String> memberNotes = new HashMap<>();
	final Map<Integer, Object> settingValues = new HashMap<>();
	final Map<Integer, Byte> byteValues = new HashMap<>();
	final Map<Integer, Long> longValues = new HashMap<>();
	int[] rect;
	int amount;

	/**
	 * The clan's full settings as the server sends them at login: key (long), update count (int),
	 * name, then a member count (byte) and per member its key (long), name and rank (byte). The
	 * updates (Region) then apply on top of these.
	 */
	Context(PacketBuffer buffer) {
		this.regionKey = buffer.readLong(1162464015) * 889041325589074691L;
		this.regionVersion = buffer.readInt(0) * -1331382821;
		this.value = buffer.readString(0);
		for (int count = buffer.readUnsignedByte(0); count > 0; --count) {
			// Members are written in the order sent; a count of 0 adds none, and the byte count
			// caps them at 255.
			this.write(buffer.readLong(1162464015), buffer.readString(0), buffer.readUnsignedByte(0), 0);
		}
	}

	static void resetState(int guard) {
		PlayerState.clanSettings = null;
	}

	static void clearCache(short guard) {
		cache.clear();
	}

	void writeToggle(int id, boolean enabled, byte guard) {
		// Toggles and texts share settingValues, so a later write of either kind replaces the
		// other under the same id.
		this.settingValues.put(id, enabled);
	}

	void writeTextValue(int id, String text, int guard) {
		this.settingValues.put(id, text);
	}

	void writeRectValues(int left, int top, int right, int bottom, byte guard) {
		// A new array each call, so an array handed out earlier keeps its old values.
		this.rect = new int[] {left, top, right, bottom};
	}

	void applyValue(int amount, int guard) {
		this.amount = amount;
	}

	/** Renames the member with this key. */
	void putName(long key, String name, int guard) {
		// Every member with the key is renamed, not only the first; sortedIndexes is cleared so
		// the stale order is not used.
		for (int i = 0; i < -2064719799 * this.count; ++i) {
			if (this.hashes[i] == key) {
				this.names[i] = name;
				this.sortedIndexes = null;
			}
		}
	}

	void putEntry(int id, long value) {
		this.longValues.put(id, value);
	}

	void setByteValue(int id, byte value, byte guard) {
		this.byteValues.put(id, value);
	}

	/** Sets the note of the member with this key. */
	void setStringValue(long key, String text, int offset, int guard) {
		// An offset past the end gives an empty note rather than an exception; a negative offset
		// still throws.
		this.memberNotes.put(key, text.substring(Math.min(offset, text.length())));
	}
}
