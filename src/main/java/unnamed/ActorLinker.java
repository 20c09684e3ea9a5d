package unnamed;

public class ActorLinker {
	/**
	 * Closes the right-click menu.
	 */
	static void closeMenu(byte guard) {
		client.isMenuOpen = false;
	}

	/**
	 * Lays out the components whose parent is the given one, inside its scroll area (or its own
	 * size when it does not scroll), and the top components of the interface opened into it
	 * (TextEffect.openSubInterface), which the renderer draws inside it.
	 */
	static void layoutChildren(ScriptEvent[] widgets, ScriptEvent parent, boolean refresh, int guard) {
		// A zero scroll size means the parent does not scroll, so its own size bounds the
		// children.
		int width = parent.scrollWidth * -1183616913 != 0 ? parent.scrollWidth * -1183616913 : parent.width * -933572881;
		int height = parent.scrollHeight * 189697433 != 0 ? parent.scrollHeight * 189697433 : parent.height * 243026823;
		ActorUtils.layoutWidgets(widgets, parent.id * -581424645, width, height, refresh, 0);
		WidgetParent opened = (WidgetParent) client.interfaceParents.get(parent.id * -581424645);
		// loadGroup requests a group that is not here yet, so a later call lays the opened
		// interface out once it arrives.
		if (opened != null && OfferKeys.interfaces.loadGroup(opened.id * 741933083, -219412381)) {
			// Parent -1 selects the opened interface's top-level components.
			ActorUtils.layoutWidgets(OfferKeys.interfaces.entries[opened.id * 741933083], -1, width, height, refresh, 0);
		}
	}
}
