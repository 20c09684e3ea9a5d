package unnamed;

public class TextHelper {

	/**
	 * Finds up to 250 items whose name contains text (case ignored), leaving out noted items and,
	 * when tradeableOnly is set, items that cannot be traded. The ids go to BitUtils2.shortBuffer
	 * and their number to DefaultComponentState.counter; the read position is rewound.
	 */
	static void apply(String text, boolean tradeableOnly, byte guard) {
		String query = text.toLowerCase();
		short[] found = new short[250];
		int count = 0;
		int itemCount = ItemDef.archive.getGroupFileCount(10, 946534524);
		// The search stops at 250 hits even if more items match; items past that point are never
		// loaded.
		for (int id = 0; id < itemCount && count < found.length; ++id) {
			ItemDef item = ResourceHandle.loadItemDefinition(id, -1947648767);
			if (item.noteTemplateId * -1459112621 != -1) {
				continue;
			}
			if (tradeableOnly && !item.tradeable) {
				continue;
			}
			if (item.name.toLowerCase().indexOf(query) != -1) {
				found[count++] = (short) id;
			}
		}
		// The array is always 250 long; only its first count entries are results.
		BitUtils2.shortBuffer = found;
		DefaultComponentState.counter = count * 1320401997;
		InputIndex.retryCount = 0;
	}

	/** The plane whose minimap is drawn; set when the synced plane setting changes. */
	static int minimapPlane;

	static void applySetting(int plane, int guard) {
		minimapPlane = plane;
	}
}
