package unnamed;

public class IdentifiableHelper {

	/**
	 * Sorts keys[low..high] (both ends included) ascending, moving values[i] along with keys[i].
	 */
	static void copyRange(int[] keys, int[] values, int low, int high, int guard) {
		if (low >= high) {
			return;
		}
		int middle = (low + high) / 2;
		int pivot = keys[middle];
		// The middle key is moved to high as the pivot. Keys less than it are gathered at the
		// front, and then it goes back to store.
		swap(keys, values, middle, high);
		int store = low;
		for (int i = low; i < high; ++i) {
			if (keys[i] < pivot) {
				swap(keys, values, i, store++);
			}
		}
		swap(keys, values, store, high);
		// The pivot at store is final. The sort is not stable, so equal keys may change order.
		copyRange(keys, values, low, store - 1, guard);
		copyRange(keys, values, store + 1, high, guard);
	}

	static void swap(int[] keys, int[] values, int a, int b) {
		int key = keys[a];
		keys[a] = keys[b];
		keys[b] = key;
		int value = values[a];
		values[a] = values[b];
		values[b] = value;
	}
}
