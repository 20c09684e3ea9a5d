package unnamed;

/**
 * One health bar update (from cycle on, health moving to health2 over cycleOffset cycles), and the
 * camera yaw.
 */
public class CameraAngles extends LinkableNode {
	static int yaw;
	int cycle;
	int health;
	int health2;
	int cycleOffset;

	CameraAngles(int cycle, int health, int health2, int cycleOffset) {
		set(cycle, health, health2, cycleOffset, 0);
	}

	void set(int cycle, int health, int health2, int cycleOffset, int guard) {
		// cycle and cycleOffset are stored scaled, while the two health values are kept plain.
		this.cycle = cycle * -847258873;
		this.health = health;
		this.health2 = health2;
		this.cycleOffset = cycleOffset * -753681843;
	}

	/**
	 * The widget's action at index, or null when it has none.
	 */
	static String getAction(Widget2 widget, int index, byte guard) {
		if (widget.actions == null || index >= widget.actions.length) {
			return null;
		}
		String action = widget.actions[index];
		// An empty or all-blank action counts as none.
		return action == null || action.trim().isEmpty() ? null : action;
	}

	/** Opens the cache folder and its files again, as the client's start does, from the same values. */
	static void load(String game, String cacheName, int environment, int first, int count, int guard) throws java.io.IOException {
		client.openCache(game, cacheName, environment, first, count);
	}
}
