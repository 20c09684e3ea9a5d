package unnamed;

/**
 * Base of the clan setting and record updates that a Region reads and applies. Each kind reads
 * its own wire format and applies itself to the clan's settings (a Context, which is the
 * SortContext that some kinds write) by overriding the methods of that format; the methods of the
 * formats a kind does not use do nothing. readHeader and applyTo, which Region calls, run the read and apply method of every
 * format, so each kind's own pair runs once.
 */
public abstract class SettingBase extends LinkableNode {

	void apply(Context arg0, int arg1) {
	}

	void applyDefault(Context arg0) {
	}

	void applyOne(Context arg0) {
	}

	void applyRef(Context arg0) {
	}

	void applySetting(Context arg0) {
	}

	void applyTo(Context context, int guard) {
		// Every apply method runs, in this fixed order. A kind that overrides more than one apply
		// method gets them applied in this order.
		this.writeSetting(context, guard);
		// The (Context, int) and (Context) forms of writeSetting are separate methods, and both
		// run.
		this.writeSetting(context);
		this.commitAdd(context);
		this.writeTo(context);
		// writeValueIndexed takes a SortContext, so the Context here is passed as that type.
		this.writeValueIndexed(context, guard);
	}

	void commitAdd(Context arg0) {
	}

	void commitOne(Context arg0) {
	}

	void commitReverse(Context arg0) {
	}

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

	void readAlt(PacketBuffer arg0) {
	}

	void readBody(PacketBuffer arg0) {
	}

	void readExtra(PacketBuffer arg0) {
	}

	void readHeader(PacketBuffer buffer, int guard) {
		// All read methods run against the same buffer, in this order. Only overridden methods
		// consume bytes, so a kind's own read must match its wire format exactly.
		this.readSetting(buffer);
		// The (PacketBuffer) and (PacketBuffer, int) forms of readSetting are separate methods,
		// and both run.
		this.readSetting(buffer, guard);
		this.decode(buffer);
		this.readState(buffer);
		this.readValueAlt(buffer);
	}

	void readLegacy(PacketBuffer arg0) {
	}

	void readNewFormat(PacketBuffer arg0) {
	}

	void readSetting(ByteBuffer arg0, int arg1) {
	}

	void readSetting(PacketBuffer arg0) {
	}

	void readSetting(PacketBuffer arg0, int arg1) {
	}

	void readSettingCompact(PacketBuffer arg0) {
	}

	void readSettingLegacy(PacketBuffer arg0) {
	}

	void readSettingShort(PacketBuffer arg0) {
	}

	void readSettingV1(ByteBuffer arg0) {
	}

	void readSettingV1(PacketBuffer arg0) {
	}

	void readSettingV2(ByteBuffer arg0) {
	}

	void readSettingV2(PacketBuffer arg0) {
	}

	void readSettingV3(ByteBuffer arg0) {
	}

	void readSettingV3(PacketBuffer arg0) {
	}

	void readSettingV4(ByteBuffer arg0) {
	}

	void readSettingV4(PacketBuffer arg0) {
	}

	void readSettingVersioned(PacketBuffer arg0, int arg1) {
	}

	void readSetup(PacketBuffer arg0) {
	}

	void readState(PacketBuffer arg0) {
	}

	void readStateAlt(PacketBuffer arg0) {
	}

	void readStateAltB(PacketBuffer arg0) {
	}

	void readStateAltC(PacketBuffer arg0) {
	}

	void readStateChecked(PacketBuffer arg0, int arg1) {
	}

	void readValue(ByteBuffer2 arg0) {
	}

	void readValue(PacketBuffer arg0, int arg1) {
	}

	void readValueAlt(PacketBuffer arg0) {
	}

	void readValueIndexed(ByteBuffer2 arg0, int arg1) {
	}

	void readValueSecond(ByteBuffer2 arg0) {
	}

	void readValueThird(ByteBuffer2 arg0) {
	}

	void refresh(Context arg0) {
	}

	void writeSetting(Context arg0) {
	}

	void writeSetting(Context arg0, int arg1) {
	}

	void writeSettingAlt(Context arg0) {
	}

	void writeSettingB(Context arg0) {
	}

	void writeSettingChecked(Context arg0, int arg1) {
	}

	void writeSettingFast(Context arg0) {
	}

	void writeSettingStream(Context arg0) {
	}

	void writeState(SortContext arg0) {
	}

	void writeStateAlt(SortContext arg0) {
	}

	void writeStateAltB(SortContext arg0) {
	}

	void writeStateChecked(SortContext arg0, int arg1) {
	}

	void writeTo(Context arg0) {
	}

	void writeValue(Context arg0, int arg1) {
	}

	void writeValue(SortContext arg0) {
	}

	void writeValueAlt(SortContext arg0) {
	}

	void writeValueIndexed(SortContext arg0, int arg1) {
	}

	void writeValueSecond(SortContext arg0) {
	}
}
