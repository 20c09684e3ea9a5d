package unnamed;

/**
 * A database row (group 38 of the config archive): its table and, per column, the values of its
 * tuples stored flat.
 */
public class ItemDefinition2 extends LinkedDualNode {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	int tableId = -1 * 815150477;
	Object[][] columnValues;

	/**
	 * Opcodes until 0: 3 the columns (count, then per column until 255 its index, tuple types,
	 * value count and values), 4 the table id.
	 */
	void decode(PacketBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1690585026);
			if (opcode == 0) {
				return;
			}
			if (opcode == 3) {
				int columnCount = buffer.readUnsignedByte(1690585026);
				// Only the first opcode 3 sizes the array; a later opcode 3 fills columns of that
				// same array.
				if (columnValues == null) {
					columnValues = new Object[columnCount][];
				}
				// Column indexes follow one after another until the 255 terminator.
				for (int column = buffer.readUnsignedByte(1690585026); column != 255; column = buffer.readUnsignedByte(1690585026)) {
					int[] types = new int[buffer.readUnsignedByte(1690585026)];
					for (int i = 0; i < types.length; ++i) {
						types[i] = buffer.readSmart(1632964835);
					}
					int count = buffer.readSmart(1632964835);
					// Values are laid out tuple by tuple. With 2 types and 3 tuples, tuple 1's
					// second value is at 1 + 1 * 2 = 3.
					Object[] values = new Object[count * types.length];
					for (int row = 0; row < count; ++row) {
						for (int i = 0; i < types.length; ++i) {
							values[i + row * types.length] = NodeList.mapKind(types[i], -1804467963).decode(buffer, 1482354290);
						}
					}
					columnValues[column] = values;
				}
			} else if (opcode == 4) {
				tableId = buffer.readSmart(1632964835) * 815150477;
			}
		}
	}

	void init(byte guard) {
	}

	/**
	 * The column's values, or null when the row has none (the table's defaults apply).
	 */
	Object[] getColumnValues(int column, int guard) {
		return columnValues == null || column >= columnValues.length ? null : columnValues[column];
	}
}
