/*
 * Reads a region record from a PacketBuffer and replays its entries against a Context. The record
 * is a long key, an int version, then a run of entries, each introduced by a type byte and ended
 * by a 0 byte. Each type byte from 1 to 15 picks one SettingBase subclass, which is built with
 * this Region, reads its own bytes, and is appended to children. The apply-style methods first
 * check that the context's regionKey and regionVersion match this region. They then call applyTo
 * on every child in stream order and finally shift context.regionVersion.
 */
package unnamed;

public class Region {
	/**
	 * Starts at a fixed constant until a load overwrites it; key and version are only ever
	 * compared after each side is multiplied by a constant.
	 */
	public int version = -1650857809;
	long key;
	/**
	 * Entries sit in the order their type bytes appeared in the stream, which is also the order
	 * applyTo runs them.
	 */
	NodeDeque children = new NodeDeque();
	static final int CODE_ONE = 1;
	static final int CODE_SEVEN = 7;
	static final int CODE_NINE = 9;
	static final int CODE_TWELVE = 12;
	/**
	 * CODE_FOUR, CODE_SEVEN, CODE_NINE and CODE_TWELVE are type bytes matched in load, decode and
	 * decodeAlt alongside the literal codes.
	 */
	public static final int CODE_FOUR = 4;
	static final int CODE_TWENTY_FIVE = 25;

	/**
	 * If the context does not match, a RuntimeException with an empty message is thrown before any
	 * entry runs. The version check multiplies by odd constants, which map distinct ints to
	 * distinct results, so once regionVersion is shifted at the end, an immediate second call with
	 * the same context fails the check.
	 */
	public void apply(Context context) {
		if (key * -4675098848837362585L != 8091016028006281131L * context.regionKey || 228954545 * version != context.regionVersion * -200655277)
			throw new RuntimeException("");
		SettingBase entry = (SettingBase) children.first();
		while (entry != null) {
			entry.applyTo(context, 1048713263);
			entry = (SettingBase) children.next();
		}
		context.regionVersion -= 1331382821;
	}

	/**
	 * The constructor passes -116965688. A guard at or above 1997194103 throws
	 * IllegalStateException at the first nonzero type byte, before any entry is built. Every
	 * failure is rethrown through ExceptionWrapper.
	 */
	void load(PacketBuffer buffer, int guard) {
		try {
			key = buffer.readLong(1162464015) * 9018772000801898327L;
			version = buffer.readInt((byte) -39) * 1650857809;
			// A 0 byte ends the list. For example, the bytes 3, header, 5, header, 0 build a
			// NodeTypeThree and then a ValueChild.
			for (int type = buffer.readUnsignedByte(1690137369); type != 0; type = buffer.readUnsignedByte(2033597813)) {
			if (guard >= 1997194103)
				throw new IllegalStateException();
				SettingBase entry;
				if (type == 3) {
					entry = new NodeTypeThree(this);
				} else if (type == 1) {
				if (guard >= 1997194103)
					return;
					entry = new StringSetting(this);
				} else if (type == 13) {
				if (guard >= 1997194103)
					throw new IllegalStateException();
					entry = new ValueRecord(this);
				} else if (Region.CODE_FOUR == type) {
					if (guard >= 1997194103)
						return;
					entry = new DisplaySettings(this);
				} else if (6 == type) {
					if (guard >= 1997194103)
						return;
					entry = new IntRecord(this);
				} else if (5 == type) {
					entry = new ValueChild(this);
				} else if (2 == type) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new PackedVarSetting(this);
				} else if (Region.CODE_SEVEN == type) {
					entry = new RectSetting(this);
				} else if (14 == type) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new ToggleSetting(this);
				} else if (8 == type) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new UnderlayLoader(this);
				} else if (Region.CODE_NINE == type) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new EventOpcodes(this);
				} else if (type == 10) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new TextSetting(this);
				} else if (11 == type) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new SaveState(this);
				} else if (Region.CODE_TWELVE == type) {
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new RandomDataSetting(this);
				} else {
					if (15 != type)
						throw new RuntimeException("");
					if (guard >= 1997194103)
						throw new IllegalStateException();
					entry = new TimerRecord(this);
				}
				// The entry consumes its own bytes here, so the next type byte is read right after
				// them; the entry is appended only if this read succeeds.
				entry.readHeader(buffer, -411371469);
				children.addLast(entry);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "fm.am(" + ')');
		}
	}

	/**
	 * code must exceed 160, or an IllegalStateException is thrown. A key match with a version
	 * mismatch, or a key mismatch, ends at the RuntimeException below, and every failure is
	 * rethrown wrapped.
	 */
	public void update(Context context, short code) {
		try {
			if (key * -4675098848837362585L == 8091016028006281131L * context.regionKey) {
				if (code <= 160)
					throw new IllegalStateException();
				if (228954545 * version == context.regionVersion * -200655277) {
					SettingBase entry = (SettingBase) children.first();
					while (entry != null) {
						if (code <= 160)
							throw new IllegalStateException();
						entry.applyTo(context, 1048713263);
						entry = (SettingBase) children.next();
					}
					// Same shift as apply, so this region will not pass the check again against
					// the same context without a new version.
					context.regionVersion -= 1331382821;
					return;
				}
				if (code <= 160)
					throw new IllegalStateException();
			}
			throw new RuntimeException("");
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("fm.ap(").append(')').toString());
		}
	}

	
	public void refresh(Context context) {
		if (key * -4675098848837362585L != 8091016028006281131L * context.regionKey || 228954545 * version != context.regionVersion
				* -200655277)
			throw new RuntimeException("");
		SettingBase entry = (SettingBase) children.first();
		while (entry != null) {
			entry.applyTo(context, 1048713263);
			entry = (SettingBase) children.next();
		}
		context.regionVersion -= 1331382821;
	}


	/**
	 * Reads the same format as load but has no guard and no wrapping, so a bad type byte raises a
	 * bare RuntimeException. children is not cleared first, so decoding into an already loaded
	 * region appends to its entries.
	 */
	void decode(PacketBuffer buffer) {
		key = buffer.readLong(1162464015) * 9018772000801898327L;
		version = buffer.readInt((byte) -61) * 1650857809;
		int type = buffer.readUnsignedByte(1783015277);
		while (type != 0) {
			SettingBase entry;
			if (type == 3) {
				entry = new NodeTypeThree(this);
			} else if (type == 1) {
				entry = new StringSetting(this);
			} else if (type == 13) {
				entry = new ValueRecord(this);
			} else if (Region.CODE_FOUR == type) {
				entry = new DisplaySettings(this);
			} else if (6 == type) {
				entry = new IntRecord(this);
			} else if (5 == type) {
				entry = new ValueChild(this);
			} else if (2 == type) {
				entry = new PackedVarSetting(this);
			} else if (Region.CODE_SEVEN == type) {
				entry = new RectSetting(this);
			} else if (14 == type) {
				entry = new ToggleSetting(this);
			} else if (8 == type) {
				entry = new UnderlayLoader(this);
			} else if (Region.CODE_NINE == type) {
				entry = new EventOpcodes(this);
			} else if (type == 10) {
				entry = new TextSetting(this);
			} else if (11 == type) {
				entry = new SaveState(this);
			} else if (Region.CODE_TWELVE == type) {
				entry = new RandomDataSetting(this);
			} else {
				if (15 != type)
					throw new RuntimeException("");
				entry = new TimerRecord(this);
			}
			entry.readHeader(buffer, -837669436);
			children.addLast(entry);
			type = buffer.readUnsignedByte(2004535806);
		}
	}

	public void commit(Context context) {
		if (key * -4675098848837362585L != 8091016028006281131L * context.regionKey
				|| 228954545 * version != context.regionVersion * -200655277)
			throw new RuntimeException("");
		SettingBase entry = (SettingBase) children.first();
		while (entry != null) {
			entry.applyTo(context, 1048713263);
			entry = (SettingBase) children.next();
		}
		context.regionVersion -= 1331382821;
	}

	/**
	 * The whole record is parsed during construction, so a malformed buffer makes the constructor
	 * throw.
	 */
	public Region(PacketBuffer buffer) {
		load(buffer, -116965688);
	}

	public void commitReverse(Context context) {
		if (key * -4675098848837362585L != 8091016028006281131L * context.regionKey
				|| 228954545 * version != context.regionVersion * -200655277)
			throw new RuntimeException("");
		SettingBase entry = (SettingBase) children.first();
		while (entry != null) {
			entry.applyTo(context, 1048713263);
			entry = (SettingBase) children.next();
		}
		context.regionVersion -= 1331382821;
	}

	/**
	 * Runs the same check and entry loop as apply, but adds a different constant to regionVersion
	 * instead of subtracting one.
	 */
	public void commitAdd(Context context) {
		if (key * -4675098848837362585L != 8091016028006281131L * context.regionKey
				|| 228954545 * version != context.regionVersion * -200655277)
			throw new RuntimeException("");
		SettingBase entry = (SettingBase) children.first();
		while (entry != null) {
			entry.applyTo(context, 1048713263);
			entry = (SettingBase) children.next();
		}
		context.regionVersion += 1084960267;
	}

	/**
	 * Identical to decode apart from the extra arguments handed to the buffer and readHeader
	 * calls.
	 */
	void decodeAlt(PacketBuffer buffer) {
		key = buffer.readLong(1162464015) * 9018772000801898327L;
		version = buffer.readInt((byte) -24) * 1650857809;
		int type = buffer.readUnsignedByte(1761592906);
		while (type != 0) {
			SettingBase entry;
			if (type == 3) {
				entry = new NodeTypeThree(this);
			} else if (type == 1) {
				entry = new StringSetting(this);
			} else if (type == 13) {
				entry = new ValueRecord(this);
			} else if (Region.CODE_FOUR == type) {
				entry = new DisplaySettings(this);
			} else if (6 == type) {
				entry = new IntRecord(this);
			} else if (5 == type) {
				entry = new ValueChild(this);
			} else if (2 == type) {
				entry = new PackedVarSetting(this);
			} else if (Region.CODE_SEVEN == type) {
				entry = new RectSetting(this);
			} else if (14 == type) {
				entry = new ToggleSetting(this);
			} else if (8 == type) {
				entry = new UnderlayLoader(this);
			} else if (Region.CODE_NINE == type) {
				entry = new EventOpcodes(this);
			} else if (type == 10) {
				entry = new TextSetting(this);
			} else if (11 == type) {
				entry = new SaveState(this);
			} else if (Region.CODE_TWELVE == type) {
				entry = new RandomDataSetting(this);
			} else {
				if (15 != type)
					throw new RuntimeException("");
				entry = new TimerRecord(this);
			}
			entry.readHeader(buffer, 112993362);
			children.addLast(entry);
			type = buffer.readUnsignedByte(1624189898);
		}
	}
}
