package unnamed;

/**
 * Base of the chat channel updates. Each kind reads its own wire format and applies itself to a
 * PacketSink by overriding the methods of that format; the others do nothing.
 */
public abstract class PacketBase {
	/**
	 * Every method is empty, so each kind overrides only those of its own format; a call that
	 * suits another kind does nothing instead of failing.
	 */
	void apply(PacketSink arg0, int arg1) {
	}

	void applyName(PacketSink arg0, int arg1) {
	}

	void applyNameAlt(PacketSink arg0) {
	}

	void applyNameSecond(PacketSink arg0) {
	}

	void applyNameThird(PacketSink arg0) {
	}

	void applyTo(PacketSink arg0, int arg1) {
	}

	void applyToTargetA(PacketSink arg0) {
	}

	void applyToTargetB(PacketSink arg0) {
	}

	void applyToTargetC(PacketSink arg0) {
	}

	void commitAdd(PacketSink arg0) {
	}

	void commitReverse(PacketSink arg0) {
	}

	/**
	 * Unless overridden, the read methods leave the buffer's offset where it was.
	 */
	void decode(PacketBuffer arg0) {
	}

	void decodeAlt(PacketBuffer arg0) {
	}

	void decodeB(PacketBuffer arg0) {
	}

	void decodeC(PacketBuffer arg0) {
	}

	void load(PacketBuffer arg0, int arg1) {
	}

	void readDate(PacketBuffer arg0) {
	}

	void readDateChecked(PacketBuffer arg0, int arg1) {
	}

	void readDateCompact(PacketBuffer arg0) {
	}

	void readDateLegacy(PacketBuffer arg0) {
	}

	void readDateShort(PacketBuffer arg0) {
	}

	void readFrom(PacketBuffer arg0) {
	}

	void readFromAlt(PacketBuffer arg0) {
	}

	void readFromCompact(PacketBuffer arg0) {
	}

	void readFromLegacy(PacketBuffer arg0) {
	}

	void readFromVersioned(PacketBuffer arg0, int arg1) {
	}

	void readName(ByteBuffer2 arg0, int arg1) {
	}

	void readNameAlt(ByteBuffer2 arg0) {
	}

	void readNameFourth(ByteBuffer2 arg0) {
	}

	void readNameSecond(ByteBuffer2 arg0) {
	}

	void readNameThird(ByteBuffer2 arg0) {
	}

	void refresh(PacketSink arg0) {
	}

	void writeDate(PacketSink arg0, int arg1) {
	}

	void writeDateAlt(PacketSink arg0) {
	}

	void writeDateSafe(PacketSink arg0) {
	}

	void writeDateStream(PacketSink arg0) {
	}
}
