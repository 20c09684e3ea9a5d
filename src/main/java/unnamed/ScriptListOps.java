/*
 * Builds rich-text tag strings and separators, runs the database row-search and column-read script
 * opcodes, and computes a smoothed noise value. runListOp reads its arguments from the shared
 * ScriptStack int stack. It keeps the current search in static state: the matched row list in
 * RankComparator.sortedRows, its iterator in CameraOffsetZ.rowIterator, and the searched table in
 * client.activeTableId. A search opcode has to run before the iterate, index and filter opcodes,
 * which read that state; the filter throws when the table differs. smoothValue weighs nine
 * HeightNoise samples around a point.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class ScriptListOps {

	/**
	 * These separator and tag strings get their values in the static initializer below, not at
	 * declaration.
	 */
	static String listSeparator;

	static String arrowSeparator;

	static String pipeSeparator;

	static String openParen;

	static UrlRequest scratchEntry;

	static String closeParen;

	static String lineBreakTag;

	static String colorEndTag;

	static String trueText = "true";

	static final int baseIndex = 0;

	static final byte markerByte = 126;

	/**
	 * Image tag with the index in decimal, e.g. 3 gives <img=3>.
	 */
	static String imageTag(int i)
	{
		return "<img=" + i + ">";
	}

	/**
	 * Colour tag in lowercase hex without padding: 0xff0000 gives <col=ff0000>, 0xff gives
	 * <col=ff>, and a negative value gives eight hex digits, e.g. -1 gives <col=ffffffff>.
	 */
	static String colorTag(int i)
	{
		return "<col=" + Integer.toHexString(i) + ">";
	}

	/**
	 * Same output as colorTag.
	 */
	static String colourTag(int i)
	{
		return "<col=" + Integer.toHexString(i) + ">";
	}

	static String textColorTag(int i)
	{
		return "<col=" + Integer.toHexString(i) + ">";
	}

	static String iconTag(int i)
	{
		return "<img=" + i + ">";
	}

	static {
		listSeparator = ",";
		pipeSeparator = "|";
		openParen = " (";
		closeParen = ")";
		arrowSeparator = "->";
		lineBreakTag = "<br>";
		colorEndTag = "</col>";
	}

	// Handles the row-search and table-field script opcodes (7500-7510); returns 2 for other opcodes.
	static int runListOp(int opcode, ScriptContext context, boolean isSecondary,
			int authCheck) {
		try {
			Object dbKey;
			int entryId;
			int tableId;
			int entityId;
			int fieldIndex;
			int tupleIndex;
			ItemDefinition2 entity;
			DbTableType tableType;
			int[] rowTypes;
			int firstTuple;
			int nextTuple;
			Object[] columnValues;
			int firstColumn;
			// Every opcode but 7500 first requires authCheck below 2133445247, including unhandled
			// ones, which otherwise return 2.
			if (7500 != opcode) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
			}
			if (7500 == opcode || 7508 == opcode) {
				// The value comes off the stack before the column reference, so scripts supply the
				// column first; the raw int passes through GameClock.decodeValue to become the
				// search key.
				dbKey = GameClock.decodeValue(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
						* 1549455343], 1282914490);
				entryId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
						* 1549455343];
				DbRowType rowType = NodeTypeEight.forColumn(entryId,
						(byte) -30);
				// An unknown column reference is an error, not an empty result.
				if (null == rowType) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				// The tuple index taken from the column reference narrows the search; the list is
				// kept for 7501, 7506 and the filter opcodes.
				RankComparator.sortedRows = rowType.findRows(dbKey,
						TupleIds.extractTuple(entryId, -558631777), 1390547755);
				if (null == RankComparator.sortedRows) {
					// With no matches the iterator is cleared and the active table is reset to a
					// fixed value, and 7500 reports a count of 0; 7508 reports nothing in either
					// branch.
					client.activeTableId = 23569729;
					CameraOffsetZ.rowIterator = null;
					if (7500 == opcode) {
						if (authCheck >= 2133445247)
							throw new IllegalStateException();
						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
								* 1549455343 - 1] = 0;
					}
				} else {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					// The active table comes from BaseRouteStrategy.shiftRight12 of the column
					// reference, the same value the filter compares against.
					client.activeTableId = -23569729
							* BaseRouteStrategy.shiftRight12(entryId, -1186461625);
					CameraOffsetZ.rowIterator = RankComparator.sortedRows.iterator();
					if (opcode == 7500) {
						if (authCheck >= 2133445247)
							throw new IllegalStateException();
						ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
								* 1549455343 - 1] = RankComparator.sortedRows.size();
					}
				}
				return 1;
			}
			if (opcode == 7501) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				// Yields the next row id, or -1 once the iterator is exhausted or when no search
				// has set one.
				if (CameraOffsetZ.rowIterator != null && CameraOffsetZ.rowIterator.hasNext()) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
							- 1] = (Integer) CameraOffsetZ.rowIterator.next();
				} else {
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
							- 1] = -1;
				}
				return 1;
			}
			if (opcode == 7502) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				// Three ints are read from the stack: row id, column reference and value-row
				// index.
				ScriptStack2.pointer -= -908411603;
				entryId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				tableId = ScriptStack.intStack[1 + 1549455343 * ScriptStack2.pointer];
				int rowIndex = ScriptStack.intStack[2
						+ 1549455343 * ScriptStack2.pointer];
				// The column reference splits into table id, column index and tuple index through
				// three helpers.
				entityId = BaseRouteStrategy.shiftRight12(tableId,
						-1186461625);
				fieldIndex = ColumnIds.extractColumn(tableId, -831338467);
				tupleIndex = TupleIds.extractTuple(tableId, -558631777);
				entity = RowLoader.loadDefinition(entryId,
						-1228913336);
				tableType = RequestHeaders.loadDbTable(entityId,
						-463590672);
				rowTypes = tableType.types[fieldIndex];
				firstTuple = 0;
				nextTuple = rowTypes.length;
				// A negative tuple index returns every field of the column; otherwise only that
				// one field, e.g. index 1 of 3 fields gives the range 1 to 2, exclusive.
				if (tupleIndex >= 0) {
					if (tupleIndex >= nextTuple) {
						throw new RuntimeException("Tuple index out-of-bounds. Requested: "
								+ tupleIndex + ", Max: " + nextTuple);
					}
					firstTuple = tupleIndex;
					nextTuple = tupleIndex + 1;
				}
				// Row values take priority; the table's default values for the column are used
				// only when the row has none.
				columnValues = entity.getColumnValues(fieldIndex, 577715331);
				if (null == columnValues) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					if (null != tableType.defaultValues) {
						if (authCheck >= 2133445247)
							throw new IllegalStateException();
						columnValues = tableType.defaultValues[fieldIndex];
					}
				}
				// With no values at all, each requested field gets an empty string or its type's
				// default, and rowIndex is not checked.
				if (null == columnValues) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					for (firstColumn = firstTuple; firstColumn < nextTuple; firstColumn++) {
						if (authCheck >= 2133445247)
							throw new IllegalStateException();
						int tupleType = rowTypes[firstColumn];
						if (NodeList.mapKind(tupleType,
								-2062223456) == FieldType.STRING) {
							if (authCheck >= 2133445247)
								throw new IllegalStateException();
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833)
									* -1696727415 - 1] = "";
						} else {
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
									* 1549455343 - 1] = ExtraCharTable.defaultValue(tupleType,
											-1827596481);
						}
					}
				} else {
					// Values are stored flat, one group of rowTypes.length per value row: with 2
					// fields and 6 values there are 3 rows, and rowIndex 1 reads indices 2 and 3.
					firstColumn = columnValues.length / rowTypes.length;
					// rowIndex must fall between 0 and the value-row count minus one, or a
					// RuntimeException is thrown.
					if (rowIndex < 0
							|| (authCheck >= 2133445247
									|| rowIndex >= firstColumn)) {
						throw new RuntimeException();
					}
					for (int j = firstTuple; j < nextTuple; j++) {
						if (authCheck >= 2133445247)
							throw new IllegalStateException();
						int columnIndex = j + rowTypes.length * rowIndex;
						// String fields go to the string stack and all other kinds to the int
						// stack, in field order.
						if (NodeList.mapKind(rowTypes[j],
								-2018460352) == FieldType.STRING) {
							if (authCheck >= 2133445247)
								throw new IllegalStateException();
							ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833)
									* -1696727415 - 1] = (String) columnValues[columnIndex];
						} else {
							ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
									* 1549455343 - 1] = (Integer) columnValues[columnIndex];
						}
					}
				}
				return 1;
			}
			if (opcode == 7503) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				// Two ints are read: row id and column reference. Here the table id comes from
				// shiftRight12 and the column from extractColumn, with no tuple index.
				ScriptStack2.pointer -= 826048030;
				entryId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343];
				tableId = ScriptStack.intStack[ScriptStack2.pointer * 1549455343 + 1];
				entityId = 0;
				fieldIndex = BaseRouteStrategy.shiftRight12(tableId,
						-1186461625);
				tupleIndex = ColumnIds.extractColumn(tableId,
						-798203986);
				entity = RowLoader.loadDefinition(entryId,
						-1250028241);
				tableType = RequestHeaders.loadDbTable(fieldIndex,
						-463590672);
				rowTypes = tableType.types[tupleIndex];
				columnValues = entity.getColumnValues(tupleIndex, -903022113);
				if (columnValues == null) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					if (tableType.defaultValues != null) {
						columnValues = tableType.defaultValues[tupleIndex];
					}
				}
				// Reports the value-row count, e.g. 6 values over 2 fields gives 3, or 0 when
				// neither the row nor the defaults hold the column.
				if (null != columnValues) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					entityId = columnValues.length / rowTypes.length;
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
						- 1] = entityId;
				return 1;
			}
			if (7504 == opcode || opcode == 7510) {
				// Takes one table reference; an unknown one makes forTable return null, which
				// throws below.
				ScriptStack2.pointer -= -1734459633;
				entryId = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				DbRowType rowType = ColumnIds.forTable(entryId,
						-2093769128);
				if (null == rowType) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				// When findRows returns null, the stored list becomes null but the earlier
				// iterator and active table stay, and 7504 reports 0; 7510 reports nothing.
				RankComparator.sortedRows = rowType.findRows(0, 0, 1710740879);
				tableId = 0;
				if (RankComparator.sortedRows != null) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					// Here the active table is the raw table reference, not a shifted column
					// reference.
					client.activeTableId = entryId * -23569729;
					CameraOffsetZ.rowIterator = RankComparator.sortedRows.iterator();
					tableId = RankComparator.sortedRows.size();
				}
				if (opcode == 7504) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
							* 1549455343 - 1] = tableId;
				}
				return 1;
			}
			if (7505 == opcode) {
				ScriptStack2.pointer -= -1734459633;
				entryId = ScriptStack.intStack[1549455343 * ScriptStack2.pointer];
				// Reports which table the loaded row belongs to.
				entity = RowLoader.loadDefinition(entryId,
						-2040194049);
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
						* 1549455343 - 1] = -1134881467 * entity.tableId;
				return 1;
			}
			if (opcode == 7506) {
				entryId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
						* 1549455343];
				// Random access into the last search: index 0 is the first row, and any index
				// outside 0 to size minus one, or no list at all, gives -1.
				tableId = -1;
				if (RankComparator.sortedRows != null) {
					if (authCheck >= 2133445247)
						throw new IllegalStateException();
					if (entryId >= 0) {
						if (authCheck >= 2133445247)
							throw new IllegalStateException();
						if (entryId < RankComparator.sortedRows.size()) {
							if (authCheck >= 2133445247)
								throw new IllegalStateException();
							tableId = (Integer) RankComparator.sortedRows
									.get(entryId);
						}
					}
				}
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633)
						* 1549455343 - 1] = tableId;
				return 1;
			}
			// Only 7507 and 7509 get past this point; other opcodes return 2.
			if (7507 != opcode) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				if (7509 != opcode) {
					return 2;
				}
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
			}
			// The filter opcodes read the same key and column reference as 7500 and 7508.
			dbKey = GameClock.decodeValue(ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
					* 1549455343], 675853859);
			entryId = ScriptStack.intStack[(ScriptStack2.pointer -= -1734459633)
					* 1549455343];
			DbRowType rowType = NodeTypeEight.forColumn(entryId,
					(byte) -99);
			if (rowType == null) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			// The column must belong to the table of the current search, or a RuntimeException is
			// thrown.
			if (BaseRouteStrategy.shiftRight12(entryId,
					-1186461625) != client.activeTableId * -1158671041) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			if (null == RankComparator.sortedRows && RankComparator.sortedRows.isEmpty()) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				throw new RuntimeException();
			}
			List<Object> debuggingList = rowType.findRows(dbKey,
					TupleIds.extractTuple(entryId, -558631777), 1816486672);
			// Copying into a new LinkedList lets retainAll narrow the current rows without
			// altering the list an earlier findRows returned, e.g. rows {4, 7, 9} filtered by
			// matches {7, 9, 12} leave {7, 9}.
			RankComparator.sortedRows = new LinkedList(RankComparator.sortedRows);
			if (null != debuggingList) {
				RankComparator.sortedRows.retainAll(debuggingList);
			} else {
				// When the filter finds no matches, the current list is emptied.
				RankComparator.sortedRows.clear();
			}
			// Iteration restarts over the narrowed list; 7507 also reports its size, 7509 does
			// not.
			CameraOffsetZ.rowIterator = RankComparator.sortedRows.iterator();
			if (7507 == opcode) {
				if (authCheck >= 2133445247)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343
						- 1] = RankComparator.sortedRows.size();
			}
			return 1;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e,
					new StringBuilder().append("du.cg(").append(')').toString());
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ScriptListOps() throws Throwable {
		throw new Error();
	}

	/**
	 * Weighs a 3x3 neighbourhood of HeightNoise.hash values: the corner sum is divided by 16, the
	 * edge sum by 8 and the centre by 4, i.e. weights 1, 2 and 4 out of 16. If every hash were 16,
	 * the result is 64/16 + 64/8 + 16/4 = 4 + 8 + 4 = 16. Each sum is divided as a whole with
	 * integer division.
	 */
	static final int smoothValue(int x, int y, byte flag) {
		try {
			int sum1 = HeightNoise.hash(x - 1, y - 1,
					1869012713) + HeightNoise.hash(1 + x, y - 1,
							2027757437)
					+ HeightNoise.hash(x - 1, y + 1, 433117239)
					+ HeightNoise.hash(1 + x, y + 1, 1711457217);
			int sum2 = HeightNoise.hash(x - 1, y, 384632315)
					+ HeightNoise.hash(1 + x, y, 2081758804)
					+ HeightNoise.hash(x, y - 1, 1377300953)
					+ HeightNoise.hash(x, y + 1, 1031551855);
			int sum3 = HeightNoise.hash(x, y, 312465752);
			return sum1 / 16 + sum2 / 8 + sum3 / 4;
		} catch (RuntimeException e) {
			throw ErrorMessages.wrapError(e,
					new StringBuilder().append("du.aw(").append(')').toString());
		}
	}
}
