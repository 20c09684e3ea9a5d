/*
 * Holds a code and a text string for a Region setting. Every read variant reads a readVariant
 * value into code and then a string into text, and every write variant passes both to
 * Context.writeTextValue. The static insertSorted helper is separate from this. It rebuilds
 * BezierBuilder's sort column and direction arrays with a chosen key first, then re-sorts
 * BezierBuilder.elements by them.
 */
package unnamed;

public class TextSetting extends SettingBase {

	final Region region;

	String text;

	int code;

	static final char marker = 192;

	@Override
	void writeSettingAlt(Context context) {
		context.writeTextValue(code * 1370249681, text, -1153329611);
	}

	@Override
	void readSettingVersioned(PacketBuffer buffer, int check) {
		try {
			// code is stored scaled, and writes multiply it by a second constant before handing it
			// to the context.
			this.code = buffer.readVariant((byte) -83) * -1021665487;
			this.text = buffer.readString(-748497810);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fz.am(" + ')');
		}
	}

	@Override
	void writeSetting(Context context, int check) {
		try {
			context.writeTextValue(1370249681 * this.code, this.text, -1153329611);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fz.ap(" + ')');
		}
	}

	@Override
	void readSettingShort(PacketBuffer buffer) {
		this.code = buffer.readVariant((byte) -13) * -1021665487;
		this.text = buffer.readString(-1807991518);
	}

	@Override
	void readSettingLegacy(PacketBuffer buffer) {
		this.code = buffer.readVariant((byte) -81) * -1021665487;
		this.text = buffer.readString(-450877400);
	}

	@Override
	void readSetting(PacketBuffer buffer) {
		this.code = buffer.readVariant((byte) -58) * -1021665487;
		this.text = buffer.readString(-1524531838);
	}

	@Override
	void writeSettingStream(Context context) {
		context.writeTextValue(1370249681 * this.code, this.text, -1153329611);
	}

	@Override
	void writeSettingFast(Context context) {
		context.writeTextValue(1370249681 * this.code, this.text, -1153329611);
	}

	@Override
	void readSettingCompact(PacketBuffer buffer) {
		this.code = buffer.readVariant((byte) -2) * -1021665487;
		this.text = buffer.readString(-48506443);
	}

	// Moves the given key and value to the front of the four entries, then re-sorts.
	static void insertSorted(int key, int value, byte check) {
		try {
			// The new arrays have four slots. The chosen key takes slot 0, and the old columns
			// other than key fill the rest in their old order. For example, columns [3,1,2,0] with
			// key 2 become [2,3,1,0].
			int[] newKeys = new int[4];
			int[] newValues = new int[4];
			newKeys[0] = key;
			newValues[0] = value;
			int count = 1;

			// key must already be one of the four columns so that exactly three are copied. A key
			// not present makes count reach 4 before the last copy, which throws
			// ArrayIndexOutOfBoundsException, and the catch wraps it. A key present twice leaves
			// the last slot at 0.
			for (int index = 0; index < 4; ++index) {
				if (key != BezierBuilder.sortColumns[index]) {
					if (check >= -111) {
						throw new IllegalStateException();
					}

					newKeys[count] = BezierBuilder.sortColumns[index];
					newValues[count] = BezierBuilder.sortDirections[index];
					++count;
				}
			}

			BezierBuilder.sortColumns = newKeys;
			BezierBuilder.sortDirections = newValues;
			// The sort covers the whole elements array, from 0 to length-1, using the reordered
			// columns, so the chosen key becomes the primary order.
			ArraySorter.sortParallel(BezierBuilder.elements, 0, BezierBuilder.elements.length - 1, BezierBuilder.sortColumns, BezierBuilder.sortDirections, -1103489853);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "fz.ap(" + ')');
		}
	}

	TextSetting(Region region) {
		this.region = region;
	}

}
