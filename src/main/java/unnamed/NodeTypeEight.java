package unnamed;

/**
 * The database column lookup that the script list ops reach under this name. (A clan settings
 * update of type 8 is an UnderlayLoader.)
 */
public class NodeTypeEight {

	/**
	 * The index of the database column a packed column id names: table in bits 12 and up, column
	 * in bits 4 to 11 (the low 4 bits, the tuple, are not part of it).
	 */
	static DbRowType forColumn(int columnId, byte guard) {
		// For example, 0x12345 gives table 0x12 and column 0x34. The column is limited to 0..255.
		return DbRowType.load(columnId >>> 12, columnId >>> 4 & 255);
	}
}
