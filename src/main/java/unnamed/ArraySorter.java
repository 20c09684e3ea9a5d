package unnamed;

import java.util.Arrays;

public class ArraySorter {

	/**
	 * Sorts worlds[lo..hi] (both ends included) by the columns in order: the first column that
	 * tells two worlds apart decides, in its direction (1 descending, otherwise ascending).
	 */
	static void sortParallel(BezierBuilder[] worlds, int lo, int hi, int[] columns, int[] directions, int guard) {
		if (lo >= hi) {
			return;
		}
		// hi + 1 because the sort's upper bound is exclusive. Object sorting is stable, so full
		// ties keep their order.
		Arrays.sort(worlds, lo, hi + 1, (first, second) -> {
			for (int i = 0; i < columns.length; ++i) {
				boolean reverse = directions[i] == 1;
				int result = BezierBuilder.compare(first, second, columns[i], reverse, guard);
				if (result != 0) {
					return reverse ? -result : result;
				}
			}
			return 0;
		});
	}
}
