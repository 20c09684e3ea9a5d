package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsDefaultsConfig implements RSGraphicsDefaults {

	/**
	 * Defaults are stored scaled; loading multiplies each read value by the opposite factor of its
	 * default. They are sprite ids, -1 for none; the minimap draws the compass (the first), its
	 * markers (the seventh) and its dots (the ninth).
	 */
	public int compass = 1762550883;
	public int height = 1369485977;
	public int offsetX = 338833761;
	public int offsetY = 1772885499;
	public int scaleX = 2147384433;
	public int scaleY = 2095845841;
	public int mapMarkers = -1761725897;
	public int colorG = -2127255319;
	public int mapDots = -1700716781;
	public int alpha = -1340163807;
	public int brightness = -1341432661;

	/**
	 * Reads an opcode stream from one archive file; opcode 0 ends it.
	 */
	public void loadFromArchive(Archive archive, int guard) {
		try {
			byte[] data = archive.getFile(-1589049753 * DefaultsGroup.GROUP_THREE.value, 2141631018);
			PacketBuffer buffer = new PacketBuffer(data);

			while(true) {
				int opcode = buffer.readOpcode(1674446741);
				if(opcode == 0) {
					if(guard <= -1155171179) {
						break;
					}
					break;
				}

				switch(opcode) {
					case 1:
						// Opcode 1 carries a field that is read and discarded.
						buffer.skipField((byte)-75);
						break;
					case 2:
						// Opcode 2 carries eleven ints in this fixed order; reordering the lines
						// would shift every value. Other opcodes read nothing further.
						this.compass = buffer.readIntValue(-516998024) * -1762550883;
						this.height = buffer.readIntValue(-516998024) * -1369485977;
						this.offsetX = buffer.readIntValue(-516998024) * -338833761;
						this.offsetY = buffer.readIntValue(-516998024) * -1772885499;
						this.scaleX = buffer.readIntValue(-516998024) * -2147384433;
						this.scaleY = buffer.readIntValue(-516998024) * -2095845841;
						this.mapMarkers = buffer.readIntValue(-516998024) * 1761725897;
						this.colorG = buffer.readIntValue(-516998024) * 2127255319;
						this.mapDots = buffer.readIntValue(-516998024) * 1700716781;
						this.alpha = buffer.readIntValue(-516998024) * 1340163807;
						this.brightness = buffer.readIntValue(-516998024) * 1341432661;
				}
			}

		} catch (RuntimeException exception) {
			throw RenderOrderComparator.wrapError(exception, "rk.am(" + ')');
		}
	}
}
