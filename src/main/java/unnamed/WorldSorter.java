package unnamed;

/**
 * Sorts the world list in place by up to two keys: 0 world id, 1 player count, 2 location,
 * 3 activity, 4 flags. A direction of 1 reverses its key.
 */
public class WorldSorter {
	static void sort(World[] worlds, int lo, int hi, int[] fields, int[] directions, int guard) {
		if (lo < hi) {
			int mid = (lo + hi) / 2;
			int store = lo;
			World pivot = worlds[mid];
			worlds[mid] = worlds[hi];
			worlds[hi] = pivot;

			for (int i = lo; i < hi; ++i) {
				if (compare(worlds[i], pivot, fields, directions) <= 0) {
					World swap = worlds[i];
					worlds[i] = worlds[store];
					worlds[store++] = swap;
				}
			}

			worlds[hi] = worlds[store];
			worlds[store] = pivot;
			sort(worlds, lo, store - 1, fields, directions, guard);
			sort(worlds, store + 1, hi, fields, directions, guard);
		}

	}

	static int compare(World first, World second, int[] fields, int[] directions) {
		for (int i = 0; i < fields.length; ++i) {
			int result = compareBy(first, second, fields[i]);
			if (result != 0) {
				return directions[i] == 1 ? -result : result;
			}
		}

		return 0;
	}

	static int compareBy(World first, World second, int field) {
		switch (field) {
		case 1:
			return Integer.compare(first.playerCount * 1854816577, second.playerCount * 1854816577);
		case 2:
			return Integer.compare(first.location * 2046997537, second.location * 2046997537);
		case 3:
			return String.valueOf(first.activity).compareTo(String.valueOf(second.activity));
		case 4:
			return Integer.compare(first.flags * -857776505, second.flags * -857776505);
		default:
			return Integer.compare(first.id * 949505101, second.id * 949505101);
		}
	}
}
