package unnamed;

public class WidgetInvalidator {
	/**
	 * Marks the draw slot of a component drawn in the last frame dirty, so the slot is redrawn
	 * after a change to the component.
	 */
	static void invalidate(ScriptEvent widget, int guard) {
		// Only a component drawn in the current render cycle marks its slot dirty.
		if (widget.lastRenderCycle == client.renderCycle * 113460243) {
			client.dirtySlots[widget.renderSlot * -883784835] = true;
		}

	}
}
