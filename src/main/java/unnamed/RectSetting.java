/*
 * Holds four rectangle values for a Region setting, reads them from a PacketBuffer and writes them
 * to a Context. Every read variant reads the same sequence into left, top, right and bottom: an
 * int, a readVariant value, then two unsigned bytes. Every write variant passes the four values to
 * writeRectValues in that same order, so data read by one variant can be written by any other.
 */
package unnamed;

public class RectSetting extends SettingBase {

	final Region region;

	/**
	 * All four fields are stored scaled. Each read multiplies the raw value by one constant, and
	 * each write multiplies the field by another before passing it on.
	 */
	int left = 1438843337;

	int top = 0;

	int right;

	int bottom;

	static final int fieldCount = 4;

	static int counter;

	@Override
	void writeSetting(Context context, int check) {
		try {
			// The check parameter is not passed on. The trailing byte differs between write
			// variants, but the four values sent are the same.
			context.writeRectValues(this.left * -1585899641, this.top * 2061170227, 1553349731 * this.right, this.bottom * -185810587, (byte) -91);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fw.ap(" + ')');
		}
	}

	RectSetting(Region region) {
		this.region = region;
	}

	@Override
	void readSettingVersioned(PacketBuffer buffer, int check) {
		try {
			this.left = buffer.readInt(-1951751880) * -1438843337;
			this.top = buffer.readVariant((byte) -90) * -1934035717;
			// right and bottom come from single unsigned bytes, so before scaling they range from
			// 0 to 255.
			this.right = buffer.readUnsignedByte(1551823235) * -1604967093;
			this.bottom = buffer.readUnsignedByte(2010554887) * 23365741;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fw.am(" + ')');
		}
	}

	@Override
	void readSettingShort(PacketBuffer buffer) {
		this.left = buffer.readInt(1911009420) * -1438843337;
		this.top = buffer.readVariant((byte) -55) * -1934035717;
		this.right = buffer.readUnsignedByte(2139527334) * -1604967093;
		this.bottom = buffer.readUnsignedByte(1695528282) * 23365741;
	}

	@Override
	void readSettingLegacy(PacketBuffer buffer) {
		this.left = buffer.readInt(-244118172) * -1438843337;
		this.top = buffer.readVariant((byte) -41) * -1934035717;
		this.right = buffer.readUnsignedByte(1552876363) * -1604967093;
		this.bottom = buffer.readUnsignedByte(1857188384) * 23365741;
	}

	@Override
	void readSetting(PacketBuffer buffer) {
		this.left = buffer.readInt(-1426231334) * -1438843337;
		this.top = buffer.readVariant((byte) -115) * -1934035717;
		this.right = buffer.readUnsignedByte(1928869074) * -1604967093;
		this.bottom = buffer.readUnsignedByte(1814999512) * 23365741;
	}

	@Override
	void readSettingCompact(PacketBuffer buffer) {
		this.left = buffer.readInt(-205706070) * -1438843337;
		this.top = buffer.readVariant((byte) -127) * -1934035717;
		this.right = buffer.readUnsignedByte(1833934907) * -1604967093;
		this.bottom = buffer.readUnsignedByte(1905694845) * 23365741;
	}

	@Override
	void writeSettingFast(Context context) {
		context.writeRectValues(this.left * -1585899641, this.top * 2061170227, this.right * 1553349731, this.bottom * -185810587, (byte) -42);
	}

	@Override
	void writeSettingStream(Context context) {
		context.writeRectValues(this.left * -1585899641, this.top * 2061170227, 1553349731 * this.right, -185810587 * this.bottom, (byte) -19);
	}

	@Override
	void writeSettingAlt(Context context) {
		context.writeRectValues(this.left * -1585899641, this.top * 2061170227, 1553349731 * this.right, bottom * -185810587, (byte) 17);
	}

}
