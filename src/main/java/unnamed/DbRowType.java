package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A database index: for each tuple slot of one column, the rows holding each value. File 0 of a
 * table's group indexes all its rows under the key 0; file c + 1 indexes column c.
 */
public class DbRowType extends LinkedDualNode {
	static Archive archive;
	static LruCache cache = new LruCache(64);
	HashMap[] tuples;

	/**
	 * The index of the column (-1 for the whole table), cached; null when the archive lacks it.
	 */
	static DbRowType load(int tableId, int column) {
		// The table goes in bits 16 and up, column + 1 below. Table 3 gives 0x30000 for column -1
		// and 0x30003 for column 2.
		long key = (long) tableId << 16 | (long) (column + 1);
		DbRowType index = (DbRowType) cache.get(key);
		if (index != null) {
			return index;
		}
		byte[] data = archive.getFile(tableId, column + 1, (byte) 89);
		// A missing file is not cached, so each later call asks the archive again.
		if (data == null) {
			return null;
		}
		index = new DbRowType();
		index.decode(new PacketBuffer(data));
		cache.put(index, key);
		return index;
	}

	/**
	 * Per tuple slot: its type, the key count, and per key the key value, the row count and the
	 * row ids.
	 */
	void decode(PacketBuffer buffer) {
		tuples = new HashMap[buffer.readUnsignedByte(1690585026)];
		for (int t = 0; t < tuples.length; ++t) {
			FieldType kind = NodeList.mapKind(buffer.readSmart(1632964835), -1804467963);
			int keys = buffer.readSmart(1632964835);
			HashMap map = new HashMap();
			for (int k = 0; k < keys; ++k) {
				Object value = kind.decode(buffer, 1482354290);
				int count = buffer.readSmart(1632964835);
				ArrayList rows = new ArrayList(count);
				for (int r = 0; r < count; ++r) {
					rows.add(Integer.valueOf(buffer.readSmart(1632964835)));
				}
				// A key that appears twice in one slot keeps only its last row list.
				map.put(value, rows);
			}
			tuples[t] = map;
		}
	}

	/**
	 * The ids of the rows whose value in the tuple slot (0 when negative) equals key, or null.
	 */
	List findRows(Object key, int tuple, int guard) {
		if (tuple < 0) {
			tuple = 0;
		}
		// A slot past the decoded count gives null rather than an exception.
		if (tuples == null || tuple >= tuples.length || tuples[tuple] == null) {
			return null;
		}
		return (List) tuples[tuple].get(key);
	}
}
