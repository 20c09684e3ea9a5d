package unnamed;

public class LocationManager {
	/**
	 * Puts the tile's item pile back into the scene from its ground item list: up to three items
	 * are shown, the first on top; an empty list clears the pile.
	 */
	static void refreshGroundItems(int plane, int x, int y, byte guard) {
		SceneBuilder scene = OfferWorldComparator.scene;
		NodeDeque items = client.groundItems[plane][x][y];
		if (items == null) {
			scene.removeItemPile(plane, x, y);
			return;
		}
		ItemEntry top = null;
		ItemEntry middle = null;
		ItemEntry bottom = null;
		// Only the first three items are kept; the loop walks past the rest.
		for (ItemEntry item = (ItemEntry) items.first(); item != null; item = (ItemEntry) items.next()) {
			if (top == null) {
				top = item;
			} else if (middle == null) {
				middle = item;
			} else if (bottom == null) {
				bottom = item;
			}
		}
		// A list with no items clears the pile, the same as a missing list.
		if (top == null) {
			scene.removeItemPile(plane, x, y);
			return;
		}
		int height = RestQueryCallable.interpolateHeight(x * 128 + 64, y * 128 + 64, plane, (byte) 55);
		long tag = LocObject.calculateTag(x, y, 3, false, 0, (byte) 0);
		// The order is bottom, middle, top, so the list's first item is drawn on top.
		scene.setItemPile(plane, x, y, height, bottom, middle, top, tag);
	}
}
