package unnamed;

import net.runelite.rs.api.RSAnimation;

/**
 * One animation frame: for the skeleton's groups it moves, the group index and the x, y and z of
 * the move (a translation, rotation or scale by the group's type in the skeleton).
 *
 * The data starts with the skeleton id (2 bytes) and the number of groups (1 byte), then one
 * flags byte per group (bit 1 x, bit 2 y, bit 4 z present), then the present values as signed
 * smarts. A moved group that is not an origin gets the nearest earlier origin group inserted in
 * front of it, so the move happens about that origin.
 */
public class Frame implements RSAnimation {

	static final int ORIGIN = 0;
	static final int SCALE = 3;
	static final int ALPHA = 5;

	final Skeleton skeleton;
	int transformCount;
	int[] transformSkeletonLabels;
	int[] transformXs;
	int[] transformYs;
	int[] transformZs;
	/** Whether the frame changes transparency (a group of the alpha type moves). */
	boolean changesAlpha;

	Frame(byte[] data, Skeleton skeleton) {
		this.skeleton = skeleton;
		int[] types = skeleton.groupTypes;
		// Bytes 0 and 1 hold the skeleton id, which the caller already resolved into skeleton.
		int count = data[2] & 255;
		// Values start right after the per-group flags bytes.
		int position = 3 + count;
		// Each moved group takes one entry, or two when an origin is put in front of it.
		int[] labels = new int[500];
		int[] xs = new int[500];
		int[] ys = new int[500];
		int[] zs = new int[500];
		int lastGroup = -1;
		int n = 0;

		for (int group = 0; group < count; ++group) {
			int flags = data[3 + group] & 255;
			if (flags == 0) {
				continue;
			}

			if (types[group] != ORIGIN) {
				// The search stops at the last moved group, so one origin is never inserted twice
				// for the same run of groups.
				for (int origin = group - 1; origin > lastGroup; --origin) {
					if (types[origin] == ORIGIN) {
						labels[n] = origin;
						xs[n] = 0;
						ys[n] = 0;
						zs[n] = 0;
						++n;
						break;
					}
				}
			}

			labels[n] = group;
			int defaultValue = types[group] == SCALE ? 128 : 0;
			if ((flags & 1) != 0) {
				xs[n] = smart(data, position);
				position += smartSize(data, position);
			} else {
				xs[n] = defaultValue;
			}
			if ((flags & 2) != 0) {
				ys[n] = smart(data, position);
				position += smartSize(data, position);
			} else {
				ys[n] = defaultValue;
			}
			if ((flags & 4) != 0) {
				zs[n] = smart(data, position);
				position += smartSize(data, position);
			} else {
				zs[n] = defaultValue;
			}
			if (types[group] == ALPHA) {
				this.changesAlpha = true;
			}
			lastGroup = group;
			++n;
		}

		this.transformCount = n;
		// The arrays are trimmed to the entries actually filled.
		this.transformSkeletonLabels = java.util.Arrays.copyOf(labels, n);
		this.transformXs = java.util.Arrays.copyOf(xs, n);
		this.transformYs = java.util.Arrays.copyOf(ys, n);
		this.transformZs = java.util.Arrays.copyOf(zs, n);
	}

	/** A signed smart: one byte for -64..63, else two bytes for -16384..16383. */
	static int smart(byte[] data, int position) {
		int first = data[position] & 255;
		if (first < 128) {
			return first - 64;
		}
		// For example, bytes 80 00 (hex) give -16384, BF FF give -1, and FF FF give 16383.
		return (first << 8 | data[position + 1] & 255) - 49152;
	}

	static int smartSize(byte[] data, int position) {
		// Must agree with smart: one byte below 128, otherwise two.
		return (data[position] & 255) < 128 ? 1 : 2;
	}
}
