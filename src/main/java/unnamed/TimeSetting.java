/*
 * Holds one int timeValue for a PacketRegistry and reads and writes it. Every read variant reads
 * an int, discards one unsigned byte, then reads another byte. Unless that byte is 255, it moves
 * the buffer offset back and calls skipRemaining. Every write variant sends the scaled value to
 * PacketSink.writeValue. Two static helpers sit alongside: isDateAfter1900 compares a Date with a
 * calendar point in 1900, and loadDefinitionById returns a cached SpotAnimation or builds and
 * caches a new one.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class TimeSetting extends PacketBase {

	final PacketRegistry registry;

	int timeValue = 92575699;

	public static final int monthCount = 12;

	static int lastDate;

	static final int maxAge = 50;

	@Override
	void readDate(PacketBuffer buffer) {
		// timeValue is stored scaled, and writes multiply it by a different constant before
		// calling writeValue.
		this.timeValue = buffer.readInt(-236415290) * -92575699;
		buffer.readUnsignedByte(2128253597);
		// A second byte of 255 ends the read here. Any other value makes the method move offset
		// backwards and then call skipRemaining, so that byte is not treated as the end.
		if (buffer.readUnsignedByte(1932862804) != 255) {
			buffer.offset -= -1361275855;
			buffer.skipRemaining(1162464015);
		}

	}

	@Override
	void readDateChecked(PacketBuffer buffer, int check) {
		try {
			this.timeValue = buffer.readInt(1936682534) * -92575699;
			buffer.readUnsignedByte(2069497585);
			if (buffer.readUnsignedByte(2111199972) != 255) {
				if (check == 50529024) {
					throw new IllegalStateException();
				}

				buffer.offset -= -1361275855;
				buffer.skipRemaining(1162464015);
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fy.am(" + ')');
		}
	}

	@Override
	void writeDate(PacketSink sink, int check) {
		try {
			sink.writeValue(this.timeValue * -950851675, -365947513);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fy.ap(" + ')');
		}
	}

	TimeSetting(PacketRegistry platform) {
		this.registry = platform;
	}

	@Override
	void writeDateAlt(PacketSink sink) {
		sink.writeValue(this.timeValue * -950851675, 440200011);
	}

	@Override
	void readDateShort(PacketBuffer buffer) {
		this.timeValue = buffer.readInt(-394349163) * -92575699;
		buffer.readUnsignedByte(1628539556);
		if (buffer.readUnsignedByte(1924490211) != 255) {
			buffer.offset -= -1361275855;
			buffer.skipRemaining(1162464015);
		}

	}

	@Override
	void readDateCompact(PacketBuffer buffer) {
		this.timeValue = buffer.readInt(-1038255592) * -92575699;
		buffer.readUnsignedByte(1730246901);
		if (buffer.readUnsignedByte(2089028736) != 255) {
			buffer.offset -= -1361275855;
			buffer.skipRemaining(1162464015);
		}

	}

	@Override
	void writeDateStream(PacketSink sink) {
		sink.writeValue(this.timeValue * -950851675, -1957107724);
	}

	static boolean isDateAfter1900(Date date, byte check) {
		try {
			// Fields 2, 5 and 1 are Calendar.MONTH, DAY_OF_MONTH and YEAR, set to 0, 1 and 1900.
			// The time of day keeps the current value from getInstance. Date.after is strict, so a
			// date exactly at the cutoff returns false.
			Calendar calendar = Calendar.getInstance();
			calendar.set(2, 0);
			calendar.set(5, 1);
			calendar.set(1, 1900);
			return date.after(calendar.getTime());
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fy.ag(" + ')');
		}
	}

	@Override
	void writeDateSafe(PacketSink sink) {
		sink.writeValue(this.timeValue * -950851675, -1575409789);
	}

	@Override
	void readDateLegacy(PacketBuffer buffer) {
		this.timeValue = buffer.readInt(1166205266) * -92575699;
		buffer.readUnsignedByte(1661556556);
		if (buffer.readUnsignedByte(1894499240) != 255) {
			buffer.offset -= -1361275855;
			buffer.skipRemaining(1162464015);
		}

	}

	public static SpotAnimation loadDefinitionById(int id, int check) {
		try {
			// The cache is checked first by id. On a miss, the new definition is cached even when
			// fetchEntry returns null, so later calls for that id get an undecoded definition with
			// only definitionId set.
			SpotAnimation cached = (SpotAnimation) SpotAnimation.cache.get(id);
			if (null != cached) {
				return cached;
			} else {
				byte[] data = SpotAnimation.archive.fetchEntry(13, id, (byte) 78);
				SpotAnimation definition = new SpotAnimation();
				definition.definitionId = id * 163888623;
				if (data != null) {
					if (check <= 1537450350) {
						throw new IllegalStateException();
					}

					// Decoding runs only when entry data exists. Otherwise the definition keeps
					// its default field values.
					definition.decodeAll(new PacketBuffer(data), (byte) -81);
				}

				SpotAnimation.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fy.ap(" + ')');
		}
	}

}
