package unnamed;

/**
 * An item lying on a tile: its type id and stack size, and which ground options it offers.
 */
public class ItemEntry extends Renderable {
	int id;
	int quantity;
	/**
	 * Bit n set when ground option n (0 to 4) is offered.
	 */
	int optionFlags = 31;
	int ownership;

	void setOwnership(int ownership, byte guard) {
		this.ownership = ownership;
	}

	/**
	 * The item's model for its stack size.
	 */
	@Override
	public Model3 getModel() {
		return ResourceHandle.loadItemDefinition(id * -1587968895, -1947648767).getModel(quantity * 1767030957, -90603822);
	}

	boolean hasOption(int index, byte guard) {
		// Indexes outside 0 to 4 are never offered, whatever higher bits optionFlags holds.
		return index >= 0 && index <= 4 && (optionFlags & 1 << index) != 0;
	}

	void setQuantity(int quantity, byte guard) {
		// This runs before the store, so the old stack size is still in place during
		// quantityChanged.
		quantityChanged(quantity);
		this.quantity = quantity * -817061083;
	}

	/**
	 * Called with the new stack size while the old one is still stored.
	 */
	void quantityChanged(int quantity) {
	}

	/**
	 * Draws a minimap icon at offset (dx, dy) from the centre of the map area at (x, y).
	 */
	static void drawMapIcon(int x, int y, int dx, int dy, Sprite icon, SpriteMask mask, byte guard) {
		// Half the icon's size is taken off so the icon is centred on the point. dy is subtracted,
		// so a positive dy moves it up the screen.
		icon.drawAt(x + mask.width * 1338249477 / 2 + dx - icon.width / 2, y + mask.height * -1199529387 / 2 - dy - icon.height / 2);
	}
}
