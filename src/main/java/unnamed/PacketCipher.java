package unnamed;

/**
 * The ISAAC random number generator that masks packet opcodes. Both ends seed it with the same
 * keys, so each side's n-th value matches the other's.
 */
public class PacketCipher {
	int count;
	int[] results = new int[256];
	int[] memory = new int[256];
	int accumulator;
	int last;
	int counter;

	public PacketCipher(int[] seed) {
		// A seed shorter than 256 words leaves the rest zero; a longer one throws.
		System.arraycopy(seed, 0, results, 0, seed.length);
		init();
	}

	public int nextInt() {
		// Each block's results are handed out from index 255 down to 0, and a new block is made
		// after index 0.
		if (count-- == 0) {
			generate();
			count = 255;
		}
		return results[count];
	}

	void generate() {
		last += ++counter;
		for (int i = 0; i < 256; i++) {
			int x = memory[i];
			switch (i & 3) {
				case 0: accumulator ^= accumulator << 13; break;
				case 1: accumulator ^= accumulator >>> 6; break;
				case 2: accumulator ^= accumulator << 2; break;
				default: accumulator ^= accumulator >>> 16; break;
			}
			// The + binds before & 255, so this is the word 128 places away, wrapping round the
			// table.
			accumulator += memory[i + 128 & 255];
			int y = memory[(x & 1020) >> 2] + accumulator + last;
			memory[i] = y;
			last = memory[(y >> 8 & 1020) >> 2] + x;
			results[i] = last;
		}
	}

	void init() {
		int[] m = new int[8];
		java.util.Arrays.fill(m, 0x9e3779b9);
		for (int i = 0; i < 4; i++) {
			mix(m);
		}
		// The second pass mixes memory's first-pass values in again.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? results : memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					m[j] += source[i + j];
				}
				mix(m);
				System.arraycopy(m, 0, memory, i, 8);
			}
		}
		generate();
		// With 256, the first nextInt returns results[255] of this block without generating again.
		count = 256;
	}

	static void mix(int[] m) {
		m[0] ^= m[1] << 11; m[3] += m[0]; m[1] += m[2];
		m[1] ^= m[2] >>> 2; m[4] += m[1]; m[2] += m[3];
		m[2] ^= m[3] << 8; m[5] += m[2]; m[3] += m[4];
		m[3] ^= m[4] >>> 16; m[6] += m[3]; m[4] += m[5];
		m[4] ^= m[5] << 10; m[7] += m[4]; m[5] += m[6];
		m[5] ^= m[6] >>> 4; m[0] += m[5]; m[6] += m[7];
		m[6] ^= m[7] << 8; m[1] += m[6]; m[7] += m[0];
		m[7] ^= m[0] >>> 9; m[2] += m[7]; m[0] += m[1];
	}
}
