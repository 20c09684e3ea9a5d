/*
 * Holds an int value and a boolean flag for a Region setting. Every read variant reads an int into
 * value, then one unsigned byte, and sets enabled only when that byte equals 1. Every write
 * variant passes both to Context.writeToggle.
 */
package unnamed;

public class ToggleSetting extends SettingBase {

	final Region region;

	boolean enabled;

	/**
	 * value starts at a nonzero stored number and enabled starts at false until a read replaces
	 * them.
	 */
	int value = -574287235;

	static final double scaleFactor = 2607.5945876176133;

	static final String themeName = "oldschool";

	ToggleSetting(Region region) {
		this.region = region;
	}

	@Override
	void readSetting(PacketBuffer buffer) {
		this.value = buffer.readInt(-127617200) * 574287235;
		// Any byte other than 1, including 2 to 255, reads as false.
		this.enabled = buffer.readUnsignedByte(2104397976) == 1;
	}

	@Override
	void writeSetting(Context context, int check) {
		try {
			// Before value goes to writeToggle, it is multiplied by a different constant than the
			// one used when reading.
			context.writeToggle(this.value * 869632299, this.enabled, (byte) -39);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ft.ap(" + ')');
		}
	}

	@Override
	void readSettingVersioned(PacketBuffer buffer, int check) {
		try {
			this.value = buffer.readInt(289537279) * 574287235;
			boolean flag;
			if (buffer.readUnsignedByte(2120679605) == 1) {
				if (check >= 200672307) {
					throw new IllegalStateException();
				}

				flag = true;
			} else {
				flag = false;
			}

			this.enabled = flag;
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "ft.am(" + ')');
		}
	}

	@Override
	void readSettingLegacy(PacketBuffer buffer) {
		this.value = buffer.readInt(491309165) * 574287235;
		this.enabled = buffer.readUnsignedByte(2008857305) == 1;
	}

	@Override
	void writeSettingFast(Context context) {
		context.writeToggle(869632299 * this.value, this.enabled, (byte) -123);
	}

	@Override
	void readSettingCompact(PacketBuffer buffer) {
		this.value = buffer.readInt(-1572206809) * 574287235;
		this.enabled = buffer.readUnsignedByte(1769982982) == 1;
	}

	@Override
	void writeSettingStream(Context context) {
		context.writeToggle(869632299 * this.value, this.enabled, (byte) 6);
	}

	@Override
	void writeSettingAlt(Context context) {
		context.writeToggle(869632299 * this.value, this.enabled, (byte) -22);
	}

	@Override
	void readSettingShort(PacketBuffer buffer) {
		this.value = buffer.readInt(-1014339339) * 574287235;
		this.enabled = buffer.readUnsignedByte(1682082965) == 1;
	}

}
