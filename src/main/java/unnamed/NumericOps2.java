package unnamed;

public class NumericOps2 {

	/**
	 * The quantity in a slot of an inventory; 0 for an unknown inventory or a slot outside it.
	 */
	static int lookupQuantity(int inventoryId, int slot, int guard) {
		ItemContainer container = (ItemContainer) ItemContainer.containers.get(inventoryId);
		// A negative or too-large slot reads as 0 instead of throwing.
		if (container == null || slot < 0 || slot >= container.quantities.length) {
			return 0;
		}
		return container.quantities[slot];
	}
}
