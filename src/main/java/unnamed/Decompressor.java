package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Opens a cache container: a compression byte (0 none, 1 bzip2, 2 gzip), the stored length, for
 * compressed data the plain length, then the data. Bzip2 data may come with or without its "BZh"
 * stream header.
 */
public class Decompressor {
	final Bzip2Decoder state = new Bzip2Decoder();
	final byte[] input;
	int position;

	Decompressor(byte[] input, int position) {
		this.input = input;
		this.position = position;
	}

	/**
	 * flag is false at every caller and changes nothing.
	 */
	static byte[] decompress(byte[] data, boolean flag, byte guard) {
		PacketBuffer buffer = new PacketBuffer(data);
		int type = buffer.readUnsignedByte(0);
		int length = buffer.readInt(0);
		// Type 0 is stored as is; any type other than 0 and 1 is read as gzip.
		if (type == 0) {
			byte[] plain = new byte[length];
			buffer.readBytes(plain, 0, length, 0);
			return plain;
		}
		// Compressed data has a second int, the plain length, so the data starts at byte 9 (type
		// 1, plus 4 and 4).
		byte[] plain = new byte[buffer.readInt(0)];
		if (type == 1) {
			new Decompressor(data, 9).bunzip(plain);
		} else {
			// Reads exactly the stored length of bytes, starting at offset 9.
			try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data, 9, length))) {
				int done = 0;
				// read may return fewer bytes than asked for, so this loops until plain is full;
				// an early end throws.
				while (done < plain.length) {
					int count = in.read(plain, done, plain.length - done);
					if (count < 0) {
						throw new IOException("gzip data ends early");
					}
					done += count;
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return plain;
	}

	int bits(int count) {
		while (state.bitCount < count) {
			// Bits are taken most significant first; reading past the end of input throws
			// ArrayIndexOutOfBoundsException.
			state.bitBuffer = state.bitBuffer << 8 | input[position++] & 255;
			state.bitCount += 8;
		}
		state.bitCount -= count;
		return state.bitBuffer >> state.bitCount & (1 << count) - 1;
	}

	void bunzip(byte[] out) {
		// Skips "BZh" and the block-size digit, four bytes in all; without the header the first
		// block marker comes first.
		if (input[position] == 'B' && input[position + 1] == 'Z' && input[position + 2] == 'h') {
			position += 4;
		}
		int written = 0;
		int[] tt = null;
		while (true) {
			// The 48-bit marker is read as two 24-bit halves. The first value shown ends the
			// stream and the second starts a block.
			long magic = (long) bits(24) << 24 | bits(24);
			if (magic == 0x177245385090L) {
				return;
			}
			if (magic != 0x314159265359L) {
				throw new RuntimeException("bzip2: bad block header");
			}
			// The block checksum is skipped and not checked.
			bits(16);
			bits(16);
			if (bits(1) != 0) {
				throw new RuntimeException("bzip2: randomised blocks are not supported");
			}
			state.originPointer = bits(24);

			// A two-level bitmap: 16 ranges of 16 byte values. seqToUnseq lists the used bytes in
			// rising order.
			int ranges = bits(16);
			state.nInUse = 0;
			for (int i = 0; i < 16; i++) {
				if ((ranges & 0x8000 >> i) != 0) {
					int used = bits(16);
					for (int j = 0; j < 16; j++) {
						if ((used & 0x8000 >> j) != 0) {
							state.seqToUnseq[state.nInUse++] = (byte) (i * 16 + j);
						}
					}
				}
			}
			// Adds two symbols to the used bytes: symbols 0 and 1 code runs, and nInUse + 1 ends
			// the block.
			int alphaSize = state.nInUse + 2;

			int tables = bits(3);
			state.selectorCount = bits(15);
			for (int i = 0; i < state.selectorCount; i++) {
				int j = 0;
				// Each selector is a unary count of 1 bits, ended by a 0.
				while (bits(1) == 1) {
					j++;
				}
				state.selectorsMtf[i] = (byte) j;
			}
			// Undoes the move-to-front coding of the selectors, for up to 6 tables.
			byte[] order = {0, 1, 2, 3, 4, 5};
			for (int i = 0; i < state.selectorCount; i++) {
				int v = state.selectorsMtf[i];
				byte table = order[v];
				for (; v > 0; v--) {
					order[v] = order[v - 1];
				}
				order[0] = table;
				state.selectors[i] = table;
			}

			for (int t = 0; t < tables; t++) {
				// Each length starts from the previous symbol's: a 1 then a 0 adds one, a 1 then a
				// 1 takes one away.
				int length = bits(5);
				int min = 32;
				int max = 0;
				for (int i = 0; i < alphaSize; i++) {
					while (bits(1) == 1) {
						length += bits(1) == 0 ? 1 : -1;
					}
					state.codeLengths[t][i] = (byte) length;
					min = Math.min(min, length);
					max = Math.max(max, length);
				}
				makeTable(t, min, max, alphaSize);
			}

			// 900000 is the largest bzip2 block; tt is made once and reused for every block.
			int blockMax = 900000;
			if (tt == null) {
				tt = new int[blockMax];
			}
			java.util.Arrays.fill(state.unzftab, 0);
			byte[] mtf = state.mtfBuffer;
			for (int i = 0; i < 256; i++) {
				mtf[i] = (byte) i;
			}
			int endOfBlock = state.nInUse + 1;
			// Starts at -1 so that the first symbol loads selector 0.
			int group = -1;
			int groupLeft = 0;
			int table = 0;
			int count = 0;
			int run = 0;
			int runWeight = 1;
			while (true) {
				if (groupLeft == 0) {
					group++;
					// Each selector covers 50 symbols.
					groupLeft = 50;
					table = state.selectors[group];
				}
				groupLeft--;
				int length = state.tableLimit[table];
				int code = bits(length);
				// Reads one more bit while the code is above the largest code of its current
				// length.
				while (code > state.lengths[table][length]) {
					length++;
					code = code << 1 | bits(1);
				}
				int symbol = state.tablePerm[table][code - state.tableBase[table][length]];

				if (symbol <= 1) {
					if (run == 0) {
						runWeight = 1;
					}
					// The two run symbols count in base 2 with digits 1 and 2: symbols 0 then 1
					// give 1 * 1 + 2 * 2 = 5 copies.
					run += (symbol + 1) * runWeight;
					runWeight <<= 1;
					continue;
				}
				if (run > 0) {
					// A run repeats the byte at the front of the list, which does not move.
					int value = state.seqToUnseq[mtf[0] & 255] & 255;
					state.unzftab[value] += run;
					for (; run > 0; run--) {
						tt[count++] = value;
					}
				}
				if (symbol == endOfBlock) {
					break;
				}
				// Symbol s brings list entry s - 1 to the front.
				byte moved = mtf[symbol - 1];
				System.arraycopy(mtf, 0, mtf, 1, symbol - 1);
				mtf[0] = moved;
				int value = state.seqToUnseq[moved & 255] & 255;
				state.unzftab[value]++;
				tt[count++] = value;
			}

			// cftab[v] ends up as the number of bytes below v in the block.
			state.cftab[0] = 0;
			for (int i = 1; i <= 256; i++) {
				state.cftab[i] = state.cftab[i - 1] + state.unzftab[i - 1];
			}
			for (int i = 0; i < count; i++) {
				// The low byte keeps the value and bits 8 and up get the link, which gives the
				// inverse transform's chain.
				tt[state.cftab[tt[i] & 255]++] |= i << 8;
			}

			// The chain starts at the stored origin.
			int next = tt[state.originPointer] >> 8;
			int last = -1;
			int repeats = 0;
			for (int i = 0; i < count; i++) {
				next = tt[next];
				int value = next & 255;
				next >>= 8;
				// After four equal bytes, the next value is a repeat count (0 to 255) of that
				// byte, and counting starts over. written carries across blocks, so out must hold
				// the whole output.
				if (repeats == 4) {
					for (; value > 0; value--) {
						out[written++] = (byte) last;
					}
					repeats = 0;
					last = -1;
					continue;
				}
				if (value == last) {
					repeats++;
				} else {
					repeats = 1;
					last = value;
				}
				out[written++] = (byte) value;
			}
		}
	}

	/**
	 * Canonical Huffman decoding tables for one coding table: tableLimit holds the shortest code
	 * length, lengths the largest code of each length, tableBase the offset of each length's codes
	 * into tablePerm, and tablePerm the symbols in code order.
	 */
	void makeTable(int t, int min, int max, int alphaSize) {
		byte[] codeLengths = state.codeLengths[t];
		int[] limit = state.lengths[t];
		int[] base = state.tableBase[t];
		int[] perm = state.tablePerm[t];
		int index = 0;
		for (int length = min; length <= max; length++) {
			for (int symbol = 0; symbol < alphaSize; symbol++) {
				if (codeLengths[symbol] == length) {
					perm[index++] = symbol;
				}
			}
		}
		java.util.Arrays.fill(base, 0);
		for (int symbol = 0; symbol < alphaSize; symbol++) {
			// base[length + 1] counts the codes of each length; the prefix sum then gives the
			// number of codes shorter than each length.
			base[codeLengths[symbol] + 1]++;
		}
		for (int i = 1; i < base.length; i++) {
			base[i] += base[i - 1];
		}
		java.util.Arrays.fill(limit, 0);
		int code = 0;
		for (int length = min; length <= max; length++) {
			// Canonical codes: the largest code of a length is the count so far minus one, and
			// doubling moves it to the next length.
			code += base[length + 1] - base[length];
			limit[length] = code - 1;
			code <<= 1;
		}
		for (int length = min + 1; length <= max; length++) {
			// Maps a code of this length to its index in perm.
			base[length] = (limit[length - 1] + 1 << 1) - base[length];
		}
		state.tableLimit[t] = min;
	}
}
