package unnamed;

import net.runelite.api.widgets.Widget;

/**
 * An interface component as the menu and drag code sees it: ScriptEvent plus its button, spell
 * and list-entry state. Components are made as Widget2, so both names reach every one.
 */
public class Widget2 extends ScriptEvent implements Widget {
	Widget2 parent;
	int buttonType;
	String buttonText;
	/** What the component's menu options name after the option ("" for nothing), as the menu and its mouse-over line show it. */
	String targetText = "";
	String spellName;
	boolean forceLeftClick;
	int[] coordsX;
	int[] coordsY;
	int[] comparisonOps;
	int[] comparisonValues;
	String[] lookupStrings;
	int forcedX = -1;
	int forcedY = -1;

	/**
	 * The angle from the origin to (x, y) in 16384ths of a turn, the unit of the sine and cosine
	 * tables.
	 */
	static int combine(int y, int x, int guard) {
		// atan2 gives -π to π, which is -8192 to 8192 after scaling. The mask wraps negative
		// angles, so -π/2 gives -4096, which becomes 12288.
		return (int)Math.round(Math.atan2((double)y, (double)x) * 8192.0D / Math.PI) & 16383;
	}

	/**
	 * For a list component (type 11): the index of the entry equal to text, or -1.
	 */
	int lookupString(String text, byte guard) {
		if (this.lookupStrings != null) {
			for (int i = 0; i < this.lookupStrings.length; ++i) {
				// Null entries are skipped, and a null text never matches, because equals(null) is
				// false.
				if (this.lookupStrings[i] != null && this.lookupStrings[i].equals(text)) {
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public int getId() {
		return this.id * -581424645;
	}

	@Override
	public int getIndex() {
		return this.childIndex * 682881247;
	}

	@Override
	public int getClickMask() {
		return this.extraFlags * -984803871;
	}

	@Override
	public int getXPositionMode() {
		return this.xAlignment * -2135195913;
	}

	@Override
	public int getYPositionMode() {
		return this.yAlignment * -785985783;
	}

	@Override
	public int getOriginalX() {
		return this.rawX * -856367673;
	}

	@Override
	public int getOriginalY() {
		return this.rawY * -2009252243;
	}

	@Override
	public void setRelativeX(int x) {
		this.relativeX = x * -1685788645;
	}

	@Override
	public void setRelativeY(int y) {
		this.relativeY = y * -280392987;
	}

	/**
	 * A position the host forced on the component wins over the laid-out one.
	 */
	@Override
	public void setForcedX() {
		// -1 means no forced position; any other value, 0 included, is applied.
		if (this.forcedX != -1) {
			this.setRelativeX(this.forcedX);
		}

	}

	@Override
	public void setForcedY() {
		if (this.forcedY != -1) {
			this.setRelativeY(this.forcedY);
		}

	}

	/**
	 * Reads a listener slot: a value count (0 for none), then each value as a type byte (0 an
	 * int, 1 a string) and the value. The first value is the script id.
	 */
	static Object[] readListener(PacketBuffer buffer) {
		int count = buffer.readUnsignedByte(0);
		// An empty slot is stored as null, not as an empty array.
		if (count == 0) {
			return null;
		}

		Object[] values = new Object[count];

		for (int i = 0; i < count; ++i) {
			// Any type byte other than 0 is read as a string.
			values[i] = buffer.readUnsignedByte(0) == 0 ? (Object)Integer.valueOf(buffer.readInt(0)) : (Object)buffer.readString(0);
		}

		return values;
	}

	/**
	 * Reads the component's definition. Layout: type (byte), client draw type (short), x, y
	 * (signed shorts), width, height (shorts), width mode, height mode, x mode, y mode (bytes),
	 * parent component (short, 65535 for none), flags (byte: 1 hidden, 2 a layer whose scroll bar
	 * the client draws and handles, see clipChildren), then the type's own fields, the click mask
	 * (int), the menu options (count byte, strings), the target verb (string), the load listener
	 * and the listener slots of ops 1400 to 1435 in op order.
	 */
	void decode(PacketBuffer buffer) {
		int type = buffer.readUnsignedByte(0);
		this.type = type * 1024645679;
		this.specialType = buffer.readUnsignedShort(0) * -480850073;
		// The casts to short make x and y signed, so 65535 reads as -1.
		this.rawX = (short)buffer.readUnsignedShort(0) * 1735775223;
		this.rawY = (short)buffer.readUnsignedShort(0) * -147293339;
		this.rawWidth = buffer.readUnsignedShort(0) * 1040874607;
		this.rawHeight = buffer.readUnsignedShort(0) * 2076976809;
		this.widthMode = buffer.readByte(0) * 1361761003;
		this.heightMode = buffer.readByte(0) * -1118319595;
		this.xAlignment = buffer.readByte(0) * -1252482361;
		this.yAlignment = buffer.readByte(0) * -459313351;
		int parent = buffer.readUnsignedShort(0);
		// The parent keeps the high 16 bits of this component's id and takes its low 16 bits from
		// the file. This.id must be set before decode, because getId reads it here.
		this.parentId = (parent == 65535 ? -1 : (this.getId() & -65536) + parent) * 800920907;
		int flags = buffer.readUnsignedByte(0);
		this.hidden = (flags & 1) != 0;
		// clipChildren is the inverse of flag bit 2: it is true when the bit is clear.
		this.clipChildren = (flags & 2) == 0;
		// Only types 0, 3, 4, 5, 6 and 9 carry fields of their own here; the common tail below
		// follows for every type.
		if (type == 0) {
			this.scrollWidth = buffer.readUnsignedShort(0) * 2119429775;
			this.scrollHeight = buffer.readUnsignedShort(0) * -1629456727;
			this.noClickThrough = buffer.readUnsignedByte(0) == 1;
		} else if (type == 3) {
			this.color = buffer.readInt(0) * 1150176693;
			this.hasFillMode = buffer.readUnsignedByte(0) == 1;
			this.transparency = buffer.readUnsignedByte(0) * 1695378049;
		} else if (type == 4) {
			this.text = buffer.readString(0);
			this.color = buffer.readInt(0) * 1150176693;
			this.shadowed = buffer.readUnsignedByte(0) == 1;
		} else if (type == 5) {
			this.spriteId = buffer.readInt(0) * 1560902389;
			this.rotation = buffer.readUnsignedShort(0) * -1078893641;
			this.tiled = buffer.readUnsignedByte(0) == 1;
			this.transparency = buffer.readUnsignedByte(0) * 1695378049;
		} else if (type == 6) {
			this.modelType = buffer.readUnsignedByte(0) * -376839209;
			// 65535 stands for no model or no sequence and is stored as -1.
			int model = buffer.readUnsignedShort(0);
			this.modelIndex = (model == 65535 ? -1 : model) * -767231249;
			this.scale = buffer.readUnsignedShort(0) * -199781189;
			int sequence = buffer.readUnsignedShort(0);
			this.seqB = (sequence == 65535 ? -1 : sequence) * -1633922925;
		} else if (type == 9) {
			this.lineStyle = buffer.readUnsignedByte(0) * 1609624203;
			this.color = buffer.readInt(0) * 1150176693;
		} else if (type == 12) {
			// Type 12 reads nothing from the buffer; its editor and focus state start fresh.
			this.editor = new TextEditor();
			this.vector = new Vector3();
			this.child = new WidgetChild();
			this.dispatcher = new EventDispatcher();
		}

		this.extraFlags = buffer.readInt(0) * -1143345631;
		int actionCount = buffer.readUnsignedByte(0);
		// With a count of 0, actions is left as it was.
		if (actionCount > 0) {
			this.actions = new String[actionCount];

			for (int i = 0; i < actionCount; ++i) {
				this.actions[i] = buffer.readString(0);
			}
		}

		this.targetVerb = buffer.readString(0);
		// The slots are read in a fixed order and carry no ids, so adding, removing or moving one
		// shifts every slot after it. Ops 1413, 1432 and 1433 have no slot here.
		this.loadListener = readListener(buffer);
		this.argsOp1400 = readListener(buffer);
		this.argsOp1401 = readListener(buffer);
		this.argsOp1402 = readListener(buffer);
		this.argsOp1403 = readListener(buffer);
		this.argsOp1404 = readListener(buffer);
		this.argsOp1405 = readListener(buffer);
		this.argsOp1406 = readListener(buffer);
		this.argsOp1407 = readListener(buffer);
		this.argsOp1408 = readListener(buffer);
		this.argsOp1409 = readListener(buffer);
		this.argsOp1410 = readListener(buffer);
		this.argsOp1411 = readListener(buffer);
		this.argsOp1412 = readListener(buffer);
		this.argsOp1414 = readListener(buffer);
		this.argsOp1415 = readListener(buffer);
		this.argsOp1416 = readListener(buffer);
		this.argsOp1417 = readListener(buffer);
		this.argsOp1418 = readListener(buffer);
		this.argsOp1419 = readListener(buffer);
		this.argsOp1420 = readListener(buffer);
		this.argsOp1421 = readListener(buffer);
		this.argsOp1422 = readListener(buffer);
		this.argsOp1423 = readListener(buffer);
		this.argsOp1424 = readListener(buffer);
		this.argsOp1425 = readListener(buffer);
		this.argsOp1426 = readListener(buffer);
		this.argsOp1427 = readListener(buffer);
		this.argsOp1428 = readListener(buffer);
		this.argsOp1429 = readListener(buffer);
		this.argsOp1430 = readListener(buffer);
		this.argsOp1431 = readListener(buffer);
		this.argsOp1434 = readListener(buffer);
		this.argsOp1435 = readListener(buffer);
	}
}
