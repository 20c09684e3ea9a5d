package unnamed;

public class ModelRenderer {

	ModelRenderer() {
	}

	/**
	 * Draws the top-level components of the interface group, when it is loaded, inside the clip
	 * with their origin at (x, y).
	 */
	static void drawModel(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, int guard) {
		// A group that is not loaded draws nothing on this call. -1 is passed as the parent, so
		// only top-level components draw.
		if (OfferKeys.interfaces.loadGroup(groupId, -219412381)) {
			RenderOrderComparator.renderWidgetChildren(OfferKeys.interfaces.entries[groupId], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, slot, 945228718);
		}
	}
}
