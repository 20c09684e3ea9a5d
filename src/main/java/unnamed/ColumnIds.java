package unnamed;

/**
 * Parts of a packed column reference: table << 12 | column << 4 | (tuple + 1).
 */
public class ColumnIds {
	public static int extractColumn(int packed, int guard) {
		// Takes bits 4 to 10: 0x1235 gives 0x23, which is 35.
		return packed >> 4 & 127;
	}

	/**
	 * The index of every row of the table.
	 */
	public static DbRowType forTable(int tableId, int guard) {
		return DbRowType.load(tableId, -1);
	}
}
