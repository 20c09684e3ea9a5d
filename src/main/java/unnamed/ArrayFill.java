package unnamed;

public class ArrayFill {

	static void copy(byte[] source, int sourceOffset, byte[] destination, int destinationOffset, int length) {
		System.arraycopy(source, sourceOffset, destination, destinationOffset, length);
	}

	static void clear(int[] array, int offset, int length) {
		java.util.Arrays.fill(array, offset, offset + length, 0);
	}

	/**
	 * Script op 8001: fills the first length entries (at least two) with a straight run from first
	 * to last, both ends included.
	 */
	static void fill(int[] array, int length, int first, int last) {
		for (int i = 0; i < length; i++) {
			// Long arithmetic keeps the product from overflowing. Length 5 from 0 to 100 gives 0,
			// 25, 50, 75, 100.
			array[i] = (int) (first + ((long) last - first) * i / (length - 1));
		}
	}
}
