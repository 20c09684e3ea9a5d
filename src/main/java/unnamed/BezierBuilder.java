package unnamed;

/**
 * One entry of the world list, and the list itself with its sort order. Ints are stored scaled:
 * id by 949505101, kind (the property bits) by -857776505, group (the location) by 2046997537,
 * extra (the population, -1 when offline) by 1854816577 and worldCount by 1400134735 on read.
 */
public class BezierBuilder {

	/**
	 * The property bits of kind. Each isX method below tests one of them against the kind after
	 * multiplying it by -857776505.
	 */
	static final int MEMBERS = 1;
	static final int PVP = 4;
	static final int SKILL_TOTAL = 128;
	static final int HIGH_RISK = 1024;
	static final int BETA = 65536;
	static final int TOURNAMENT = 33554432;
	static final int EVENT = 67108864;
	static final int SEASONAL = 1073741824;

	/**
	 * The world list. nextInList hands out entries up to the unscaled worldCount.
	 */
	static BezierBuilder[] elements;

	static int worldCount;

	/** Sort columns, primary first: 0 world id, 1 population, 2 location, 3 activity. */
	static int[] sortColumns = {0, 1, 2, 3};

	/** One per column in sortColumns: 0 ascending, 1 descending. */
	static int[] sortDirections = {0, 0, 0, 0};

	/** How many worlds the script world list walk has handed out. */
	static int listIndex;

	int id;

	int kind;

	/** The host address. */
	String label;

	/** The activity shown for the world. */
	String text;

	int group;

	int extra;

	int index;

	void playerCountChanged(int index) {
	}

	boolean isMembers(int guard) {
		return (-857776505 * this.kind & MEMBERS) != 0;
	}

	boolean isPvpWorld(int guard) {
		return (-857776505 * this.kind & PVP) != 0;
	}

	boolean isBetaWorld(int guard) {
		return (-857776505 * this.kind & BETA) != 0;
	}

	boolean isHighRiskWorld(byte guard) {
		return (-857776505 * this.kind & HIGH_RISK) != 0;
	}

	boolean isSkillTotalWorld(int guard) {
		return (-857776505 * this.kind & SKILL_TOTAL) != 0;
	}

	boolean isTournamentWorld(int guard) {
		return (-857776505 * this.kind & TOURNAMENT) != 0;
	}

	boolean isSeasonalWorld(int guard) {
		return (-857776505 * this.kind & SEASONAL) != 0;
	}

	boolean isEventWorld(int guard) {
		return (-857776505 * this.kind & EVENT) != 0;
	}

	/**
	 * Orders two worlds by one sort column. Offline worlds (population -1) go last whatever the
	 * direction: the caller negates the result when reverse is set.
	 */
	static int compare(BezierBuilder first, BezierBuilder second, int column, boolean reverse, int guard) {
		if (column == 1) {
			int a = 1854816577 * first.extra;
			int b = 1854816577 * second.extra;
			// An offline world sorts last in either direction. Its sign is flipped here so the
			// caller's negation flips it back. Example: a = -1, b = 50, not reversed, gives 1, so
			// first goes after second.
			if (a == -1 && b != -1) {
				return reverse ? -1 : 1;
			}
			if (b == -1 && a != -1) {
				return reverse ? 1 : -1;
			}
			// Two offline worlds both read -1 and compare equal.
			return Integer.compare(a, b);
		} else if (column == 2) {
			return Integer.compare(2046997537 * first.group, 2046997537 * second.group);
		} else if (column == 3) {
			// Both texts must be non-null. String.compareTo is case-sensitive.
			return first.text.compareTo(second.text);
		} else {
			// Column 0, and any value other than 1 to 3, sorts by world id.
			return Integer.compare(949505101 * first.id, 949505101 * second.id);
		}
	}

	/**
	 * The next world of the script world list walk, or null after the last.
	 */
	static BezierBuilder nextInList() {
		// Nothing here resets listIndex, so a second walk goes on from where the first stopped.
		if (listIndex < 1400134735 * worldCount) {
			return elements[listIndex++];
		}
		return null;
	}

	/**
	 * Lets the PCM players mix during a long load on this thread: the first always, the second
	 * too when both is set.
	 */
	static void runPcmPlayers(boolean both, int guard) {
		SoundMixer mixer = PcmStreamPlayer.activePlayers;
		if (mixer == null) {
			return;
		}
		// Runs for i of 0, or 0 and 1, so mixers must hold at least that many entries.
		for (int i = 0; i < (both ? 2 : 1); ++i) {
			PcmStreamPlayer player = mixer.mixers[i];
			if (player != null) {
				player.run(2034283035);
			}
		}
	}
}
