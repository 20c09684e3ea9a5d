package unnamed;

public class Interpolation {

	static final int interpolate(int start, int end, int position, int length, int guard) {
		// Passes straight through to VarcStore.interpolate, guard included.
		return VarcStore.interpolate(start, end, position, length, guard);
	}
}
