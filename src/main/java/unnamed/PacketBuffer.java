package unnamed;

/**
 * A byte array with a read/write offset: big-endian bytes, shorts, mediums, ints, longs, floats,
 * smart values and zero-terminated cp1252 strings. The offset is held times -1361275855 and read
 * times -1309784879.
 */
public class PacketBuffer {
	public byte[] array;
	/**
	 * Stored scaled: every change adds a multiple of -1361275855, and every read multiplies by
	 * -1309784879. A plain position stored here is read back as a different one.
	 */
	public int offset;

	PacketBuffer(byte[] array) {
		this.array = array;
		// Zero needs no factor, since it is zero in either scale.
		this.offset = 0;
	}

	PacketBuffer(int size) {
		this.array = new byte[size];
		this.offset = 0;
	}

	int readUnsignedByte(int guard) {
		// The offset advances first, then the read looks one byte back, so the byte read is the
		// one at the old offset.
		return this.array[(this.offset += -1361275855) * -1309784879 - 1] & 255;
	}

	int readUnsignedByte(byte guard) {
		return readUnsignedByte(0);
	}

	int readUByte(int guard) {
		return readUnsignedByte(0);
	}

	int readSmart(int guard) {
		// All of these aliases read one unsigned byte, 0 to 255.
		return readUnsignedByte(0);
	}

	int readOpcode(int guard) {
		return readUnsignedByte(0);
	}

	int readFormat(int guard) {
		return readUnsignedByte(0);
	}

	int readValue(int guard) {
		return readUnsignedByte(0);
	}

	int readVarInt(int guard) {
		return readUnsignedByte(0);
	}

	int readEntryId(byte guard) {
		return readUnsignedByte(0);
	}

	byte readByte(int guard) {
		return this.array[(this.offset += -1361275855) * -1309784879 - 1];
	}

	int readUnsignedShort(int guard) {
		this.offset += 2 * -1361275855;
		int end = this.offset * -1309784879;
		return ((this.array[end - 2] & 255) << 8) + (this.array[end - 1] & 255);
	}

	int readUnsignedShort(byte guard) {
		return readUnsignedShort(0);
	}

	int readUShort(int guard) {
		return readUnsignedShort(0);
	}

	int readShort(int guard) {
		int value = readUnsignedShort(0);
		// 65535 becomes -1, and 32768 becomes -32768.
		return value > 32767 ? value - 65536 : value;
	}

	int readShort(byte guard) {
		return readShort(0);
	}

	int readVariant(byte guard) {
		return readShort(0);
	}

	int readMedium(byte guard) {
		this.offset += 3 * -1361275855;
		int end = this.offset * -1309784879;
		return ((this.array[end - 3] & 255) << 16) + ((this.array[end - 2] & 255) << 8) + (this.array[end - 1] & 255);
	}

	int readUnsignedSmart(byte guard) {
		// This byte-guard overload reads three bytes; the int-guard readUnsignedSmart reads a
		// small smart. The guard's type selects the format.
		return readMedium((byte) 0);
	}

	void skipField(byte guard) {
		readMedium((byte) 0);
	}

	int readInt(int guard) {
		this.offset += 4 * -1361275855;
		int end = this.offset * -1309784879;
		return ((this.array[end - 4] & 255) << 24) + ((this.array[end - 3] & 255) << 16) + ((this.array[end - 2] & 255) << 8) + (this.array[end - 1] & 255);
	}

	int readInt(byte guard) {
		return readInt(0);
	}

	int readIntValue(int guard) {
		return readInt(0);
	}

	int readSignedInt(byte guard) {
		return readInt(0);
	}

	int readSmartId(int guard) {
		return readInt(0);
	}

	int readLargeSmart(int guard) {
		return readInt(0);
	}

	int readRevision(byte guard) {
		return readInt(0);
	}

	int readCoord(byte guard) {
		return readInt(0);
	}

	void skipValue(byte guard) {
		readInt(0);
	}

	float readFloat(int guard) {
		return Float.intBitsToFloat(readInt(0));
	}

	long readLong(int guard) {
		long high = readInt(0) & 0xffffffffL;
		long low = readInt(0) & 0xffffffffL;
		// Each half is masked to 32 bits, so a negative low int adds its unsigned value instead of
		// lowering the high half.
		return (high << 32) + low;
	}

	void skipRemaining(int guard) {
		readLong(0);
	}

	/**
	 * One byte for 0 to 127, else two bytes holding value + 32768.
	 */
	int readSmallSmart(int guard) {
		// This peek does not move the offset; the read chosen then takes one or two bytes. Bytes
		// 0x80 0x05 give 32773 - 32768 = 5.
		int peek = this.array[this.offset * -1309784879] & 255;
		return peek < 128 ? readUnsignedByte(0) : readUnsignedShort(0) - 32768;
	}

	int readUnsignedSmart(int guard) {
		return readSmallSmart(0);
	}

	int readLength(int guard) {
		return readSmallSmart(0);
	}

	int readSize(int guard) {
		return readSmallSmart(0);
	}

	/**
	 * Signed form of readSmallSmart: one byte for -64 to 63, else two bytes for -16384 to 16383.
	 */
	int readShortSmart(byte guard) {
		int peek = this.array[this.offset * -1309784879] & 255;
		// Byte 0x40 gives 0; bytes 0x80 0x00 give 32768 - 49152 = -16384.
		return peek < 128 ? readUnsignedByte(0) - 64 : readUnsignedShort(0) - 49152;
	}

	/**
	 * Two bytes for 0 to 32767, else four bytes with the top bit set.
	 */
	int readBigSmart(int guard) {
		// A negative first byte has its top bit set; the mask drops that bit from the four-byte
		// value.
		return this.array[this.offset * -1309784879] < 0 ? readInt(0) & Integer.MAX_VALUE : readUnsignedShort(0);
	}

	String readString(int guard) {
		int start = this.offset * -1309784879;
		// Throws at the array's end if no zero byte comes; otherwise the offset ends just past the
		// zero.
		while (this.array[(this.offset += -1361275855) * -1309784879 - 1] != 0) {
		}
		int length = this.offset * -1309784879 - start - 1;
		// An empty string is returned without decoding.
		return length == 0 ? "" : UrlRequest.decodeText(this.array, start, length, 1068424551);
	}

	String readString(short guard) {
		return readString(0);
	}

	String readString(byte guard) {
		return readString(0);
	}

	String readCString(int guard) {
		return readString(0);
	}

	String readText(int guard) {
		return readString(0);
	}

	/**
	 * The older string form, ended by a newline byte instead of a zero byte.
	 */
	String readLegacyString(int guard) {
		int start = this.offset * -1309784879;
		// Scans for byte 10; the offset ends just past it, and the newline is left out of the
		// text.
		while (this.array[(this.offset += -1361275855) * -1309784879 - 1] != 10) {
		}
		return UrlRequest.decodeText(this.array, start, this.offset * -1309784879 - start - 1, 1068424551);
	}

	void readBytes(byte[] dest, int start, int length, int guard) {
		int from = this.offset * -1309784879;
		System.arraycopy(this.array, from, dest, start, length);
		this.offset += length * -1361275855;
	}

	/**
	 * Closes what was written from position on with its CRC-32, as an int (the reflection check's
	 * answer ends so: MusicPatchNode.writeReflectionData).
	 */
	void setPosition(int position, int guard) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		// Covers the bytes from position up to the current offset, so call it after the last
		// payload write; the four CRC bytes are not part of the sum.
		crc.update(this.array, position, this.offset * -1309784879 - position);
		this.writeInt((int) crc.getValue(), (byte) 0);
	}

	void writeByte(int value, int guard) {
		// Only the low 8 bits of value are kept.
		this.array[(this.offset += -1361275855) * -1309784879 - 1] = (byte) value;
	}

	void writeCode(int value, int guard) {
		writeByte(value, 0);
	}

	void writeByteFlag(int value, byte guard) {
		writeByte(value, 0);
	}

	void writeShort(int value, short guard) {
		writeByte(value >> 8, 0);
		writeByte(value, 0);
	}

	void writeMedium(int value, int guard) {
		writeByte(value >> 16, 0);
		writeByte(value >> 8, 0);
		writeByte(value, 0);
	}

	void writeInt(int value, byte guard) {
		writeByte(value >> 24, 0);
		writeByte(value >> 16, 0);
		writeByte(value >> 8, 0);
		writeByte(value, 0);
	}

	void writeLong(long value) {
		writeInt((int) (value >> 32), (byte) 0);
		writeInt((int) value, (byte) 0);
	}

	/**
	 * The writing side of readSmallSmart.
	 */
	void writeLength(int value, int guard) {
		// 0 to 127 take one byte. Larger values up to 32767 take two bytes with the top bit set:
		// 200 is written as 33000, bytes 0x80 0xE8.
		if (value >= 0 && value < 128) {
			writeByte(value, 0);
		} else {
			writeShort(value + 32768, (short) 0);
		}
	}

	/** Fills the one-byte placeholder that stands length bytes back with length. */
	void writeSizePrefix(int length, short guard) {
		// Call after the payload is written: length must equal the bytes written since the
		// placeholder and fit in one byte.
		this.array[this.offset * -1309784879 - length - 1] = (byte) length;
	}

	void writeString(String text, int guard) {
		int end = this.offset * -1309784879;
		// Throws if the array has no room for the text plus its terminating zero.
		end += Cp1252Codec.encodeCp1252(text, 0, text.length(), this.array, end);
		this.array[end++] = 0;
		this.offset = end * -1361275855;
	}
}
