package unnamed;

/**
 * A Vorbis floor of type 1: its setup (partitions, classes, books, multiplier and the x list in
 * keys) and the line rendering that turns a decoded floor into sample gains.
 */
public class Interpolator {

	/** The y range for each multiplier 1 to 4. */
	static final int[] scaleTable = {256, 128, 86, 64};

	/** The gain for each floor level 0 to 255: from about 1.065e-7 up to 1, one step a factor of about 1.065. */
	static final float[] scaleFactors = new float[256];

	static {
		for (int i = 0; i < 256; ++i) {
			scaleFactors[i] = (float) Math.pow(1.0649863E-7D, (255 - i) / 255.0D);
		}
	}

	int[] partitionClasses;

	int[] classDimensions;

	int[] classSubclasses;

	int[] classMasterbooks;

	int[][] subclassBooks;

	/** The multiplier, 1 to 4. */
	int scale;

	/** The x list: 0, the range end, then the partitions' points in stream order. */
	int[] keys;

	/**
	 * Reads the floor setup from VorbisTables.bitReader: its 16-bit type, then the type 1 fields.
	 */
	Interpolator() {
		BitReader reader = VorbisTables.bitReader;
		// The floor type is read and discarded to keep the reader in step.
		reader.readBits(16, -1595212669);
		int partitions = reader.readBits(5, -1595212669);
		partitionClasses = new int[partitions];
		// With no partitions maxClass stays -1 and the class tables are empty.
		int maxClass = -1;
		for (int i = 0; i < partitions; ++i) {
			partitionClasses[i] = reader.readBits(4, -1595212669);
			maxClass = Math.max(maxClass, partitionClasses[i]);
		}

		classDimensions = new int[maxClass + 1];
		classSubclasses = new int[maxClass + 1];
		classMasterbooks = new int[maxClass + 1];
		subclassBooks = new int[maxClass + 1][];
		for (int i = 0; i <= maxClass; ++i) {
			// Stored plus one, so each class covers 1 to 8 points.
			classDimensions[i] = reader.readBits(3, -1595212669) + 1;
			classSubclasses[i] = reader.readBits(2, -1595212669);
			if (classSubclasses[i] != 0) {
				classMasterbooks[i] = reader.readBits(8, -1595212669);
			}
			// A class with s subclass bits has 1 << s books: 1, 2, 4 or 8.
			subclassBooks[i] = new int[1 << classSubclasses[i]];
			for (int j = 0; j < subclassBooks[i].length; ++j) {
				// A stored 0 becomes -1, meaning no book; decodePacket then gives that point 0.
				subclassBooks[i][j] = reader.readBits(8, -1595212669) - 1;
			}
		}

		scale = reader.readBits(2, -1595212669) + 1;
		int rangeBits = reader.readBits(4, -1595212669);
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += classDimensions[partitionClasses[i]];
		}
		// Example: two partitions whose classes have dimensions 3 and 2 give 2 + 3 + 2 = 7 keys.
		keys = new int[count];
		keys[0] = 0;
		keys[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; ++i) {
			for (int j = 0; j < classDimensions[partitionClasses[i]]; ++j) {
				keys[index++] = reader.readBits(rangeBits, -1595212669);
			}
		}
	}

	/**
	 * Reads one packet's floor from VorbisTables.bitReader. The result is not enabled when the
	 * packet leaves the channel unused.
	 */
	WeightedResampler decodePacket() {
		BitReader reader = VorbisTables.bitReader;
		int length = keys.length;
		int[] values = new int[length];
		if (reader.readBits(1, -1595212669) == 0) {
			return new WeightedResampler(this, false, keys.clone(), values, new boolean[length]);
		}

		// Bits for the first two values: 8 for multiplier 1 (range 256), 7 for multipliers 2 and
		// 3, and 6 for multiplier 4.
		int bits = 32 - Integer.numberOfLeadingZeros(scaleTable[scale - 1] - 1);
		values[0] = reader.readBits(bits, -1595212669);
		values[1] = reader.readBits(bits, -1595212669);
		int offset = 2;
		for (int i = 0; i < partitionClasses.length; ++i) {
			int cls = partitionClasses[i];
			int subclassBits = classSubclasses[cls];
			int subclassMask = (1 << subclassBits) - 1;
			int choice = 0;
			if (subclassBits > 0) {
				choice = VorbisTables.codebooks[classMasterbooks[cls]].readEntry(reader);
			}
			for (int j = 0; j < classDimensions[cls]; ++j) {
				// Each point takes its book from the low bits of choice, then shifts them out;
				// with 2 bits, choice 13 gives subclasses 1 then 3.
				int book = subclassBooks[cls][choice & subclassMask];
				choice >>>= subclassBits;
				values[offset++] = book >= 0 ? VorbisTables.codebooks[book].readEntry(reader) : 0;
			}
		}
		return new WeightedResampler(this, true, keys.clone(), values, new boolean[length]);
	}

	/**
	 * The index of the point before index with the largest x below x[index].
	 */
	int findLeftIndex(int[] x, int index) {
		int found = 0;
		int best = Integer.MIN_VALUE;
		for (int i = 0; i < index; ++i) {
			// Only earlier points count; when none lies below, index 0 is returned.
			if (x[i] < x[index] && x[i] > best) {
				best = x[i];
				found = i;
			}
		}
		return found;
	}

	/**
	 * The index of the point before index with the smallest x above x[index].
	 */
	int findRightIndex(int[] x, int index) {
		int found = 0;
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < index; ++i) {
			if (x[i] > x[index] && x[i] < best) {
				best = x[i];
				found = i;
			}
		}
		return found;
	}

	/**
	 * The y at x on the line from (x0, y0) to (x1, y1), rounded toward zero from the start.
	 */
	int interpolate(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = Math.abs(dy);
		// Example: (0, 10) to (8, 2) at x=3 gives 10 - 8*3/8 = 7. Equal x0 and x1 divide by zero.
		int off = ady * (x - x0) / adx;
		return dy < 0 ? y0 - off : y0 + off;
	}

	/**
	 * Multiplies samples[x0 .. min(x1, end)) by the gains along the line from (x0, y0) to
	 * (x1, y1), stepping in whole levels.
	 */
	void mixInto(int x0, int y0, int x1, int y1, float[] samples, int end) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		int ady = Math.abs(dy);
		// base truncates toward zero, sy is one level more in the slope's direction, and ady keeps
		// only the remainder. With dy=7 and adx=3, base is 2, sy is 3 and the remainder is 1.
		int base = dy / adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		ady -= Math.abs(base) * adx;
		int y = y0;
		int err = 0;
		if (x0 < end) {
			samples[x0] *= scaleFactors[y];
		}
		int last = Math.min(x1, end);
		for (int x = x0 + 1; x < last; ++x) {
			err += ady;
			if (err >= adx) {
				err -= adx;
				y += sy;
			} else {
				y += base;
			}
			// y must stay within 0 to 255, the range of scaleFactors.
			samples[x] *= scaleFactors[y];
		}
	}
}
