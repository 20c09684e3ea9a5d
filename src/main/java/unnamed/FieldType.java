/*
 * Maps three Java value classes, Integer, Long and String, to codec objects that read and write
 * them on byte buffers. encode, store and write choose a codec by the value's exact runtime class
 * and let it serialize the value. The instance read methods hand the buffer straight to this
 * instance's codec. The class also holds other static helpers: one queues a friend-list packet for
 * a clan channel member, one clamps an integer, and one looks up a script state under three keys.
 */
package unnamed;

public class FieldType implements IndexedValue {
	
	public static final FieldType INTEGER;
    public static final FieldType LONG;
    public static final FieldType STRING;
    public final int typeId;
    public final Class javaClass;
    public final int sizeIndex;
    static int counter;
    public static final int VERSION = 16;
    static final int MAX_SIZE = 69;
    final FieldCodec codec;
    
	static {
		INTEGER = new FieldType(2, 0, Integer.class, new IntegerCodec());
		LONG = new FieldType(1, 1, Long.class, new LongCodec());
		STRING = new FieldType(0, 2, String.class, new StringCodec());
	}
	
    FieldType(int typeId, int sizeIndex, Class javaClass, FieldCodec codec) {
        // typeId and sizeIndex are stored multiplied by constants. sizeOf, byteSize and size
        // multiply sizeIndex by a second constant to read it back.
        this.typeId = typeId * -1754751139;
        this.sizeIndex = sizeIndex * -978929683;
        this.javaClass = javaClass;
        this.codec = codec;
    }
    
    public Object readValue(ByteBuffer2 buffer) {
		return this.codec.read(buffer, 1283710561);
	}

    /**
     * Each call builds a new array in the order LONG, STRING, INTEGER, so a caller changing the
     * array leaves the constants and other callers untouched.
     */
    public static FieldType[] typeArray() {
        return new FieldType[]{LONG, STRING, INTEGER};
    }

	public Object readFrom(ByteBuffer2 buffer, int check) {
		try {
			return this.codec.read(buffer, 183213382);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.aj(" + ')');
		}
	}

	public Object read(ByteBuffer2 buffer) {
		return this.codec.read(buffer, 679098419);
	}

	public Object load(ByteBuffer2 buffer) {
		return this.codec.read(buffer, 765466740);
	}

	@Override
	public int sizeOf(int check) {
		try {
			return this.sizeIndex * -1024311835;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.ap(" + ')');
		}
	}

	@Override
	public int byteSize() {
		return -1024311835 * this.sizeIndex;
	}

	@Override
	public int size() {
		return -1024311835 * this.sizeIndex;
	}

	static final void sendRequest(int listId, int index, int check) {
		try {
			// Nothing is sent when the channel slot is empty or index lies outside 0 to size - 1.
			// Once index is non-negative, check must not be 1011828725.
			if (null == client.clanChannels[listId]) {
				return;
			}

			if (index >= 0) {
				if (check == 1011828725) {
					throw new IllegalStateException();
				}
				if (index < client.clanChannels[listId].size(-818655064)) {
					PacketHeader member = client.clanChannels[listId].entries.get(index);
					// A member whose decoded world is anything but -1 gets no packet; only members
					// with world -1 are acted on.
					if (-1 != member.world * -1288424165) {
						if (check == 1011828725) {
							return;
						}
						return;
					}
					OutgoingPacket packet = PacketFactory.createOutgoingPacket(PacketType.FRIEND_LIST_ACTION, client.packetWriter.cipher, (byte)32);
					// The first byte is the payload length: 1 byte for listId, 2 for index, plus
					// the encoded name. For example, a name that encodes to 6 bytes gives a length
					// of 9.
					packet.buffer.writeByte(3 + FilePointer.encodedLength(member.username.getName(), 1073372441), -202644955);
					packet.buffer.writeByte(listId, -202644955);
					packet.buffer.writeShort(index, (short)-14290);
					packet.buffer.writeString(member.username.getName(), 1362264576);
					client.packetWriter.addPacket(packet, -1979732225);
					return;
				}
				if (check == 1011828725) {
					return;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.om(" + ')');
		}
	}

	public static void encode(Object value, PacketBuffer dest, int check) {
		try {
			// A null value fails here with a NullPointerException, which is rethrown wrapped.
			Class valueClass = value.getClass();
			FieldType[] values = valuesOf(-913814692);
			int match = 0;

			FieldType fieldType;
			while (true) {
				if (match >= values.length) {
					fieldType = null;
					break;
				}

				// check must exceed 605106877; otherwise the first pass of the loop throws
				// IllegalStateException.
				if (check <= 605106877) {
					throw new IllegalStateException();
				}

				FieldType candidate = values[match];
				// Classes are compared by identity, so a subclass or another boxed type such as
				// Short finds no FieldType.
				if (candidate.javaClass != valueClass) {
					++match;
					continue;
				}

				if (check <= 605106877) {
					throw new IllegalStateException();
				}

				fieldType = candidate;
				break;
			}

			if(fieldType == null) {
				if (check <= 605106877) {
					return;
				}
				throw new IllegalArgumentException();
			}

			fieldType.codec.write(value, dest, (byte)-38);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.af(" + ')');
		}
	}

	/**
	 * Same exact-class lookup as encode, without the check argument. A value of any class other
	 * than Long, String or Integer throws IllegalArgumentException.
	 */
	public static void store(Object value, ByteBuffer2 dest) {
		Class valueClass = value.getClass();
		FieldType[] values = valuesOf(-262312508);
		int match = 0;

		FieldType fieldType;
		while (true) {
			if (match >= values.length) {
				fieldType = null;
				break;
			}

			FieldType candidate = values[match];
			if (candidate.javaClass == valueClass) {
				fieldType = candidate;
				break;
			}

			++match;
		}

		if(fieldType == null) {
			throw new IllegalArgumentException();
		}

		fieldType.codec.write(value, dest, (byte)-68);
	}

	public static void write(Object value, ByteBuffer2 dest) {
		Class valueClass = value.getClass();
		FieldType[] values = valuesOf(202266717);
		int match = 0;

		FieldType fieldType;
		while (true) {
			if (match >= values.length) {
				fieldType = null;
				break;
			}

			FieldType candidate = values[match];
			if (candidate.javaClass == valueClass) {
				fieldType = candidate;
				break;
			}

			++match;
		}

		if(fieldType == null) {
			throw new IllegalArgumentException();
		}

		fieldType.codec.write(value, dest, (byte)-111);
	}

	public static FieldType[] values() {
		return new FieldType[]{LONG, STRING, INTEGER};
	}

	public Object readValue(PacketBuffer buffer, int guard) {
		return this.codec.read(buffer, guard);
	}

	public Object decode(PacketBuffer buffer, int guard) {
		return this.readValue(buffer, guard);
	}

	public static void writeTo(Object value, PacketBuffer dest, int guard) {
		encode(value, dest, guard);
	}

	static final int clampSize(int value, int check) {
		try {
			// Clamps into 128 to 383 inclusive. For example, 50 becomes 128, 500 becomes 383 and
			// 200 stays 200.
			return Math.min(Math.max(value, 128), 383);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.jm(" + ')');
		}
	}

	public static FieldType[] allTypes() {
		return new FieldType[]{LONG, STRING, INTEGER};
	}

	public static FieldType[] valuesOf(int check) {
		try {
			return new FieldType[]{LONG, STRING, INTEGER};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.am(" + ')');
		}
	}

	static ScriptState findNode(int id, int group, int slot, int version) {
		try {
			// Tries three keys in turn (the packed group key, the slot key, then the id offset
			// key) and returns the first script found, or null when none match.
			ScriptState ss = CameraState3.getScript(VarcStore.packKey(group, id, 1922946124), id, -149009670);
			if (ss != null) {
				// version must be below -1643273923 when the first or third lookup finds a script;
				// otherwise IllegalStateException is thrown instead of the result.
				if (version >= -1643273923) {
					throw new IllegalStateException();
				}
				return ss;
			}

			ss = CameraState3.getScript(WidgetManager.combineKey(slot, id, -1975063163), id, 1158221359);
			if(null != ss) {
				return ss;
			}

			ss = CameraState3.getScript(FileRequestUtil.offsetBy512(id, 2135655723), id, 1100443392);
			if(null != ss) {
				if (version >= -1643273923) {
					throw new IllegalStateException();
				}
				return ss;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tq.ap(" + ')');
		}

		return null;
	}

}
