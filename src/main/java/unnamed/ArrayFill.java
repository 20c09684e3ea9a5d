package unnamed;

public class ArrayFill {

	static void copy(byte[] source, int sourceOffset, byte[] destination, int destinationOffset, int length) {
		System.arraycopy(source, sourceOffset, destination, destinationOffset, length);
	}

	static void clear(int[] array, int offset, int length) {
		java.util.Arrays.fill(array, offset, offset + length, 0);
	}
}
