package unnamed;

/**
 * The interfaces: one archive group per interface, one file per component. A group is decoded
 * the first time one of its components is asked for, and dropped again by unload.
 */
public class ObjectTable {
	final Archive archive;
	Widget2[][] entries;
	boolean[] loaded;

	ObjectTable(Archive archive) {
		this.archive = archive;
		// Both arrays are sized once from the group count; a group number at or past it throws.
		this.entries = new Widget2[archive.getGroupCount(0)][];
		this.loaded = new boolean[archive.getGroupCount(0)];
	}

	/**
	 * True once every component of the group is decoded; false while its data is loading.
	 */
	boolean loadGroup(int group, int guard) {
		if (loaded[group]) {
			return true;
		}
		if (!archive.loadGroup(group)) {
			return false;
		}
		int count = archive.getGroupFileCount(group, 0);
		// Widgets already present are kept; only the gaps are decoded.
		if (entries[group] == null) {
			entries[group] = new Widget2[count];
		}
		for (int child = 0; child < count; ++child) {
			if (entries[group][child] == null) {
				byte[] data = archive.getFile(group, child, (byte) 89);
				// A component with no file stays null, yet the group still counts as loaded.
				if (data != null) {
					Widget2 widget = new Widget2();
					// Interface 3, component 5 gives (3 << 16) + 5 = 196613, then scaled the way
					// id is stored.
					widget.id = ((group << 16) + child) * -1219987149;
					widget.decode(new PacketBuffer(data));
					entries[group][child] = widget;
				}
			}
		}
		loaded[group] = true;
		return true;
	}

	boolean isCached(int group, int guard) {
		return loadGroup(group, guard);
	}

	boolean isLoaded(int group, int guard) {
		return loadGroup(group, guard);
	}

	/**
	 * The component with the packed id (interface << 16 | component), or null.
	 */
	Widget2 lookup(int id, byte guard) {
		int group = id >> 16;
		int child = id & 65535;
		// Loads when the group is absent or the component's slot is empty. A child past the
		// group's size skips loading and gives null.
		if (entries[group] == null || child < entries[group].length && entries[group][child] == null) {
			if (!loadGroup(group, 0)) {
				return null;
			}
		}
		return child < entries[group].length ? entries[group][child] : null;
	}

	Widget2 get(int id, byte guard) {
		return lookup(id, guard);
	}

	Widget2 getWidget(int id, byte guard) {
		return lookup(id, guard);
	}

	Widget2 findWidget(int id, byte guard) {
		return lookup(id, guard);
	}

	/**
	 * The component with the packed id, or its created child at index (-1 for the component).
	 */
	Widget2 lookup(int id, int index, int guard) {
		Widget2 widget = lookup(id, (byte) 0);
		if (index == -1 || widget == null) {
			return widget;
		}
		// With no created children, or an index past them, the result is null, not the component.
		return widget.children != null && index < widget.children.length ? (Widget2) widget.children[index] : null;
	}

	Widget2 get(int id, int index, int guard) {
		return lookup(id, index, guard);
	}

	Widget2 find(int id, int index, int guard) {
		return lookup(id, index, guard);
	}

	Widget2 lookupWidget(int id, int index, int guard) {
		return lookup(id, index, guard);
	}

	/**
	 * Drops the interface's decoded components.
	 */
	void unload(int group, byte guard) {
		// -1 stands for no interface and is ignored.
		if (group == -1) {
			return;
		}
		entries[group] = null;
		loaded[group] = false;
	}

	void removeWidget(int group, byte guard) {
		unload(group, guard);
	}

	void reset(int guard) {
		// The group count is kept; every group decodes again on its next use.
		entries = new Widget2[entries.length][];
		loaded = new boolean[loaded.length];
	}
}
