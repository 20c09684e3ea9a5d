package unnamed;

/**
 * The packet form of PacketBuffer: opcodes masked by the ISAAC cipher, and bit access for the
 * bit-packed parts of player, npc and region updates.
 */
public class PacketBuffer2 extends PacketBuffer {
	PacketCipher cipher;
	int bitPosition;

	PacketBuffer2(int size) {
		super(size);
	}

	void setCipher(PacketCipher cipher, int guard) {
		this.cipher = cipher;
	}

	void writeOpcode(int opcode, int guard) {
		// Only the low byte of opcode plus the cipher value is written; the reader takes the same
		// value away.
		writeByte(opcode + (cipher == null ? 0 : cipher.nextInt()), 0);
	}

	int readOpcode() {
		// Needs a cipher seeded and advanced like the sender's, or this opcode and every later one
		// come out wrong. The subtraction binds before & 255, so the result is 0 to 255.
		return readUnsignedByte(0) - (cipher == null ? 0 : cipher.nextInt()) & 255;
	}

	void beginBitAccess(int guard) {
		// Bit reads leave offset alone until endBitAccess.
		this.bitPosition = this.offset * -1309784879 * 8;
	}

	void beginBits(int guard) {
		beginBitAccess(0);
	}

	/**
	 * Takes bits from the top of each byte down.
	 */
	int readBits(int count, byte guard) {
		int index = this.bitPosition >> 3;
		int free = 8 - (this.bitPosition & 7);
		int value = 0;
		this.bitPosition += count;
		for (; count > free; free = 8) {
			// Takes the rest of the current byte and shifts it up, leaving room for the bits still
			// to read.
			value += (this.array[index++] & (1 << free) - 1) << count - free;
			count -= free;
		}
		if (count == free) {
			value += this.array[index] & (1 << free) - 1;
		} else {
			// Fewer bits wanted than remain in the byte, so they are shifted down from the top: 3
			// bits at position 0 of 0xA0 give 5.
			value += this.array[index] >> free - count & (1 << count) - 1;
		}
		return value;
	}

	void endBitAccess(byte guard) {
		// Rounds up to the next whole byte: bit position 13 leaves offset 2.
		this.offset = (this.bitPosition + 7) / 8 * -1361275855;
	}

	void endBits(byte guard) {
		endBitAccess((byte) 0);
	}

	int bitsAvailable(int length, int guard) {
		// length is in bytes; the result is in bits.
		return length * 8 - this.bitPosition;
	}

	/**
	 * Nothing to reset: the byte reads that follow keep no bit state.
	 */
	void resetReader(int guard) {
	}

	int readCount(int guard) {
		return readUnsignedByte(0);
	}

	int readSmallCount(int guard) {
		return readUnsignedByte(0);
	}

	int readSmallCountAlt(int guard) {
		return readUnsignedByte(0);
	}

	int readUByteCount(int guard) {
		return readUnsignedByte(0);
	}

	int readPosition(int guard) {
		return readUnsignedByte(0);
	}

	int readSmall(int guard) {
		return readUnsignedByte(0);
	}

	/** An instance rebuild's first value, which the rebuild hands on as the scene's chunk x. */
	int readPlane(int guard) {
		return readUnsignedShort(0);
	}

	int readFlag(int guard) {
		return readUnsignedByte(0);
	}

	int readByteFlag(byte guard) {
		return readUnsignedByte(0);
	}

	int readSmartByte(int guard) {
		return readUnsignedByte(0);
	}

	int readSmartShort(int guard) {
		return readUnsignedByte(0);
	}

	int readSmartBytes(int guard) {
		return readUnsignedByte(0);
	}

	boolean readBoolean(int guard) {
		// Only 1 reads as true; 2 or 255 read as false.
		return readUnsignedByte(0) == 1;
	}

	byte readSignedByte(byte guard) {
		return readByte(0);
	}

	byte readSignedByte(int guard) {
		return readByte(0);
	}

	byte readSByte(byte guard) {
		return readByte(0);
	}

	byte readByteValue(int guard) {
		return readByte(0);
	}

	byte readByteDelta(int guard) {
		return readByte(0);
	}

	byte readByteTint(int guard) {
		return readByte(0);
	}

	byte readByteOffset(byte guard) {
		return readByte(0);
	}

	byte readSignedShortA(byte guard) {
		// Reads one signed byte only.
		return readByte(0);
	}

	int readUShort2(int guard) {
		return readUnsignedShort(0);
	}

	int readUShortSentinel(int guard) {
		return readUnsignedShort(0);
	}

	int readLargeShort(int guard) {
		return readUnsignedShort(0);
	}

	int readBaseX(int guard) {
		return readUnsignedShort(0);
	}

	int readBaseY(int guard) {
		return readUnsignedShort(0);
	}

	int readRegionCount(int guard) {
		return readUnsignedShort(0);
	}

	int readUShortSigned(int guard) {
		return readShort(0);
	}

	int readSmallShort(byte guard) {
		return readShort(0);
	}

	String readJString(int guard) {
		return readString(0);
	}

	char readChar(int guard) {
		// Two big-endian bytes form one UTF-16 unit.
		return (char) readUnsignedShort(0);
	}

	/**
	 * The packet-form writes below put plain big-endian values, except writeShortLe.
	 */
	void writeShortLe(int value, int guard) {
		// Low byte first: 0x1234 is written as 0x34, 0x12.
		writeByte(value, 0);
		writeByte(value >> 8, 0);
	}

	void writeShortBe(int value, short guard) {
		writeShort(value, (short) 0);
	}

	void writeShortAdd(int value, int guard) {
		writeShort(value, (short) 0);
	}

	void writeShortFirst(int value, byte guard) {
		writeShort(value, (short) 0);
	}

	void writeShortSecond(int value, int guard) {
		writeShort(value, (short) 0);
	}

	void writeShortThird(int value, short guard) {
		writeShort(value, (short) 0);
	}

	void putShort(int value, int guard) {
		writeShort(value, (short) 0);
	}

	void putShort(int value, short guard) {
		writeShort(value, (short) 0);
	}

	void writeByteSub(int value, int guard) {
		writeByte(value, 0);
	}

	void putByte(int value, byte guard) {
		writeByte(value, 0);
	}

	void putByteValue(int value, byte guard) {
		writeByte(value, 0);
	}

	void writeByte(int value, byte guard) {
		// The byte-guard overload reaches the same write as the int-guard one.
		writeByte(value, 0);
	}

	void writeBoolean(boolean value, int guard) {
		writeByte(value ? 1 : 0, 0);
	}

	void writeInt(int value, int guard) {
		writeInt(value, (byte) 0);
	}

	void putString(String text, int guard) {
		writeString(text, 0);
	}
}
