/*
 * Builds a prefix code from per-symbol bit lengths, then uses it to pack bytes into a bit stream
 * and to unpack them again. The constructor fills code_values with left-aligned codes. It also
 * flattens the same codes into decode_tree, where a 1 bit follows a stored jump, a 0 bit steps to
 * the next slot, and a negative entry ~symbol marks a leaf. The encode methods read code_values
 * and code_lengths, and the decode methods walk decode_tree from bit 7 down, so a stream must be
 * unpacked by an instance built from the same lengths. readString unpacks text from a PacketBuffer
 * through PacketHelper.codec, and the remaining static helpers compute grid noise, scale a music
 * level, open a preferences file, append a menu entry and test a range.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.runelite.rs.api.RSHuffman;

public class HuffmanCodec implements RSHuffman {

	final static int physicsModelFriction = 21;
	/**
	 * Bit length per symbol, indexed by unsigned byte value; 0 means the symbol has no code, and
	 * encoding it throws. This holds the caller's array itself, as assigned in the constructor.
	 */
	byte[] code_lengths;
	/**
	 * Code per symbol, left-aligned so the code's first bit is bit 31 of the int; its length comes
	 * from code_lengths.
	 */
	int[] code_values;
	/**
	 * Flattened decode tree starting at slot 0; it starts with 8 slots and doubles whenever the
	 * construction walk reaches its end.
	 */
	int[] decode_tree;
	static int staticCounter;

	/**
	 * Assigns codes in symbol order and inserts each one into decode_tree as soon as it is
	 * assigned. For example, lengths 1,2,2 give codes 0, 10 and 11, and the tree [2,-1,4,-2,-3].
	 */
	public HuffmanCodec(byte[] codeLengths) {
		int length = codeLengths.length;
		code_values = new int[length];
		code_lengths = codeLengths;
		// nextBits[len] is the next free left-aligned code of length len, so each length must be 1
		// to 32; a larger byte indexes past the 33 slots.
		int[] nextBits = new int[33];
		decode_tree = new int[8];
		int nodeCount = 0;
		for (int i = 0; i < length; i++) {
			byte code = codeLengths[i];
			if (code != 0) {
				// bit is the last bit of a code of this length, counted from bit 31: length 1
				// gives 1<<31 and length 2 gives 1<<30.
				int bit = 1 << 32 - code;
				int codeValue = nextBits[code];
				code_values[i] = codeValue;
				int next;
				// A 0 in that last bit makes this code a left branch, so its sibling (the same
				// bits with bit set) becomes the next code of this length, and shorter lengths
				// whose next code equals this one must move past it.
				if ((bit & codeValue) == 0) {
					next = codeValue | bit;
					// Walks toward shorter lengths only while their next code is this same value;
					// the first mismatch stops the walk.
					for (int bitIdx = code - 1; bitIdx >= 1; bitIdx--) {
						int currentBits = nextBits[bitIdx];
						if (currentBits == codeValue) {
							int bitMask = 1 << 32 - bitIdx;
							if ((currentBits & bitMask) == 0) {
								nextBits[bitIdx] = currentBits | bitMask;
							} else {
								// That shorter code is already a right branch, so it takes the
								// next free code one bit shorter instead, and nothing shorter
								// needs to change. With lengths 1,2,2, this step resets
								// nextBits[1] to 0 while assigning 10.
								nextBits[bitIdx] = nextBits[bitIdx - 1];
								break;
							}
						} else {
							break;
						}
					}
				} else {
					// A right branch uses up its prefix, so the next code of this length continues
					// from the next free code one bit shorter; for the final 11 in the 1,2,2
					// example, this is nextBits[1].
					next = nextBits[code - 1];
				}

				nextBits[code] = next;
				// Longer lengths whose next code was this value would now start with it, so they
				// move to next as well, which keeps every code prefix-free.
				for (int len = code + 1; len <= 32; len++) {
					if (nextBits[len] == codeValue) {
						nextBits[len] = next;
					}
				}

				// Walks from the root along the new code's bits: a 1 follows decode_tree[j], and a
				// 0 moves to j+1, the slot right after the current one.
				int j = 0;
				for (int bitPos = 0; bitPos < code; bitPos++) {
					int mask = Integer.MIN_VALUE >>> bitPos;
					if ((codeValue & mask) != 0) {
						// 0 marks a slot with no jump yet. The new target is nodeCount, which is
						// one past the highest leaf slot written so far.
						if (decode_tree[j] == 0) {
							decode_tree[j] = nodeCount;
						}
						j = decode_tree[j];
					} else {
						j++;
					}
					// Growth happens before decode_tree[j] is next read or written, and copying
					// keeps every earlier slot at the same index.
					if (j >= decode_tree.length) {
						int[] newDecodeList = new int[2 * decode_tree.length];
						for (int treeIdx = 0; treeIdx < decode_tree.length; treeIdx++) {
							newDecodeList[treeIdx] = decode_tree[treeIdx];
						}
						decode_tree = newDecodeList;
					}
					int nextMask = mask >>> 1;
				}

				// ~i is negative for every symbol i of 0 or more, so decoders tell leaves from
				// jumps by sign; symbol 0 is stored as -1.
				decode_tree[j] = ~i;
				if (j >= nodeCount) {
					nodeCount = j + 1;
				}
			}
		}
	}

	/**
	 * Huffman-encodes the given bytes into the output buffer.
	 * Returns the number of output bytes written.
	 */
	int encode(byte[] bytes, int offset, int length, byte[] encodedString, int outputOffset, byte dummy) {
		// currentByte keeps the last byte written, so the next code is ORed into its unused low
		// bits. Any dummy of 63 throws IllegalStateException. Any RuntimeException, such as a
		// symbol without a code or an output array that is too short, is passed to
		// ExceptionWrapper.wrapError and rethrown.
		try {
			int currentByte = 0;
			// bitPosition counts bits from the start of encodedString, so output always begins on
			// the byte boundary at outputOffset.
			int bitPosition = outputOffset << 3;
			for (int end = offset + length; offset < end; offset++) {
				if (dummy == 63) {
					throw new IllegalStateException();
				}
				int symbol = bytes[offset] & 0xff;
				int code = code_values[symbol];
				int codeLength = code_lengths[symbol];
				// The exception message is the symbol's unsigned value, for example "200".
				if (codeLength == 0) {
					throw new RuntimeException("" + symbol);
				}
				int byteIndex = bitPosition >> 3;
				int bitOffset = bitPosition & 0x7;
				// -bitOffset >> 31 is 0 when bitOffset is 0 and -1 for 1 to 7, so a fresh byte
				// starts empty while a partly filled one keeps its earlier bits.
				currentByte &= -bitOffset >> 31;
				// Index of the byte that will hold the code's final bit. For example, bitPosition
				// 13 gives byteIndex 1 and bitOffset 5, and a 6-bit code then ends at 1 + (10 >>
				// 3) = byte 2.
				int lastByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
				bitOffset += 24;
				// Shifting right by 24 + bitOffset drops the code's first bits into the free low
				// bits of the byte; with bitOffset 5, the top 3 code bits land in bits 2 to 0.
				currentByte |= code >>> bitOffset;
				encodedString[byteIndex] = (byte) currentByte;
				if (byteIndex >= lastByteIndex) {
					if (dummy == 63) {
						throw new IllegalStateException();
					}
				} else {
					byteIndex++;
					bitOffset -= 8;
					currentByte = code >>> bitOffset;
					encodedString[byteIndex] = (byte) currentByte;
					if (byteIndex >= lastByteIndex) {
						if (dummy == 63) {
							throw new IllegalStateException();
						}
					} else {
						byteIndex++;
						bitOffset -= 8;
						currentByte = code >>> bitOffset;
						encodedString[byteIndex] = (byte) currentByte;
						if (byteIndex >= lastByteIndex) {
							if (dummy == 63) {
								throw new IllegalStateException();
							}
						} else {
							byteIndex++;
							bitOffset -= 8;
							currentByte = code >>> bitOffset;
							encodedString[byteIndex] = (byte) currentByte;
							if (byteIndex >= lastByteIndex) {
								if (dummy == 63) {
									throw new IllegalStateException();
								}
							} else {
								byteIndex++;
								bitOffset -= 8;
								// After four steps bitOffset has become bitOffset - 8, which is
								// negative, so the left shift moves the code's last bits to the
								// top of a fifth byte. This happens only when bitOffset plus the
								// length exceeds 32.
								currentByte = code << -bitOffset;
								encodedString[byteIndex] = (byte) currentByte;
							}
						}
					}
				}
				bitPosition += codeLength;
			}
			// Rounds the bit count up to whole bytes: 13 bits from outputOffset 0 gives (20 >> 3)
			// = 2 bytes.
			return (7 + bitPosition >> 3) - outputOffset;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.am(" + ')');
		}
	}

	/**
	 * Decodes Huffman-compressed data into the output buffer.
	 * Returns the number of input bytes consumed.
	 */
	int decode(byte[] codeLengths, int offset, byte[] decodedString, int outputOffset, int length, byte dummy) {
		// codeLengths holds the packed input, not a length table. Each input byte is read from bit
		// 7 down to bit 0, one tree step per bit, and most steps throw IllegalStateException
		// unless dummy is 1.
		try {
			// An empty request reads no input and reports 0 bytes consumed.
			if (0 == length) {
				if (dummy != 1) {
					throw new IllegalStateException();
				}
				return 0;
			}
			// j is the current tree slot, with the root at 0; it survives from one input byte to
			// the next, so a code may span bytes.
			int j = 0;
			// Decoding stops as soon as exactly length symbols have been written.
			int end = length + outputOffset;
			int inputPos = offset;
			while (true) {
				byte code = codeLengths[inputPos];
				// A negative byte has bit 7 set, so this sign test is the first bit of the byte.
				if (code < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				int val;
				// With the tree [2,-1,4,-2,-3], bit 1 moves to slot 2, which holds a jump, and bit
				// 0 then moves to slot 3, which holds -2 and so writes symbol 1.
				if ((val = decode_tree[j]) < 0) {
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					// Each symbol's walk restarts at the root, and the next bit is applied from
					// there.
					j = 0;
				}
				if (0 != (code & 64)) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					j = 0;
				}
				if ((code & 32) != 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					j = 0;
				}
				if (0 != (code & 16)) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					j = 0;
				}
				if ((code & 8) != 0) {
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						break;
					}
					j = 0;
				}
				if (0 != (code & 4)) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					j = 0;
				}
				if ((code & 2) != 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					j = 0;
				}
				if ((code & 1) != 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					j = decode_tree[j];
				} else {
					j++;
				}
				if ((val = decode_tree[j]) < 0) {
					if (dummy != 1) {
						throw new IllegalStateException();
					}
					decodedString[outputOffset++] = (byte) (~val);
					if (outputOffset >= end) {
						if (dummy != 1) {
							throw new IllegalStateException();
						}
						break;
					}
					j = 0;
				}
				// This line is reached only when all eight bits are used before the output fills,
				// so a break leaves inputPos on the byte holding the last symbol's final bit.
				inputPos++;
			}
			// That final byte counts as consumed even if its low bits are unused. For example,
			// finishing inside the second input byte returns 2.
			int bytesDecoded = 1 + inputPos - offset;

			return bytesDecoded;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.ap(" + ')');
		}
	}

	/**
	 * Huffman-encodes the given bytes into the output buffer.
	 * Returns the number of output bytes written.
	 */
	int encodeRaw(byte[] bytes, int offset, int length, byte[] encodedString, int outputOffset) {
		// Uses the same packing as encode, with no dummy checks and no wrapError, so exceptions
		// propagate unchanged.
		int currentByte = 0;
		int bitPosition = outputOffset << 3;
		for (int end = length + offset; offset < end; offset++) {
			int symbol = bytes[offset] & 0xff;
			int code = code_values[symbol];
			int codeLength = code_lengths[symbol];
			if (0 == codeLength) {
				throw new RuntimeException("" + symbol);
			}
			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 0x7;
			// Java uses only the low five bits of an int shift count, so this shifts by 20. For
			// bitOffset 0 to 7 it still yields 0 when bitOffset is 0 and -1 otherwise.
			currentByte &= -bitOffset >> 1370940308;
			int lastByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			currentByte |= code >>> bitOffset;
			encodedString[byteIndex] = (byte) currentByte;
			if (byteIndex < lastByteIndex) {
				byteIndex++;
				bitOffset -= 8;
				currentByte = code >>> bitOffset;
				encodedString[byteIndex] = (byte) currentByte;
				if (byteIndex < lastByteIndex) {
					byteIndex++;
					bitOffset -= 8;
					currentByte = code >>> bitOffset;
					encodedString[byteIndex] = (byte) currentByte;
					if (byteIndex < lastByteIndex) {
						byteIndex++;
						bitOffset -= 8;
						currentByte = code >>> bitOffset;
						encodedString[byteIndex] = (byte) currentByte;
						if (byteIndex < lastByteIndex) {
							byteIndex++;
							bitOffset -= 8;
							currentByte = code << -bitOffset;
							encodedString[byteIndex] = (byte) currentByte;
						}
					}
				}
			}
			bitPosition += codeLength;
		}
		return (7 + bitPosition >> 3) - outputOffset;
	}

	/**
	 * Huffman-encodes the given bytes into the output buffer.
	 * Returns the number of output bytes written.
	 */
	int encodeSimple(byte[] bytes, int offset, int length, byte[] encodedString, int outputOffset) {
		// Uses the same packing as encodeRaw, with the mask built from a shift of 31.
		int currentByte = 0;
		int bitPosition = outputOffset << 3;
		for (int end = offset + length; offset < end; offset++) {
			int symbol = bytes[offset] & 0xff;
			int code = code_values[symbol];
			int codeLength = code_lengths[symbol];
			if (codeLength == 0) {
				throw new RuntimeException("" + symbol);
			}
			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 0x7;
			currentByte &= -bitOffset >> 31;
			int lastByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			currentByte |= code >>> bitOffset;
			encodedString[byteIndex] = (byte) currentByte;
			if (byteIndex < lastByteIndex) {
				byteIndex++;
				bitOffset -= 8;
				currentByte = code >>> bitOffset;
				encodedString[byteIndex] = (byte) currentByte;
				if (byteIndex < lastByteIndex) {
					byteIndex++;
					bitOffset -= 8;
					currentByte = code >>> bitOffset;
					encodedString[byteIndex] = (byte) currentByte;
					if (byteIndex < lastByteIndex) {
						byteIndex++;
						bitOffset -= 8;
						currentByte = code >>> bitOffset;
						encodedString[byteIndex] = (byte) currentByte;
						if (byteIndex < lastByteIndex) {
							byteIndex++;
							bitOffset -= 8;
							currentByte = code << -bitOffset;
							encodedString[byteIndex] = (byte) currentByte;
						}
					}
				}
			}
			bitPosition += codeLength;
		}
		return (7 + bitPosition >> 3) - outputOffset;
	}

	/**
	 * Huffman-encodes the given bytes into the output buffer.
	 * Returns the number of output bytes written.
	 */
	int encodeCompact(byte[] bytes, int offset, int length, byte[] encodedString, int outputOffset) {
		// Uses the same packing as encodeRaw.
		int currentByte = 0;
		int bitPosition = outputOffset << 3;
		for (int end = length + offset; offset < end; offset++) {
			int symbol = bytes[offset] & 0xff;
			int code = code_values[symbol];
			int codeLength = code_lengths[symbol];
			if (codeLength == 0) {
				throw new RuntimeException("" + symbol);
			}
			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 0x7;
			// Only the low five bits of the count apply, so this shifts by 4, giving 0 for
			// bitOffset 0 and -1 for 1 to 7.
			currentByte &= -bitOffset >> 1514743076;
			int lastByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			currentByte |= code >>> bitOffset;
			encodedString[byteIndex] = (byte) currentByte;
			if (byteIndex < lastByteIndex) {
				byteIndex++;
				bitOffset -= 8;
				currentByte = code >>> bitOffset;
				encodedString[byteIndex] = (byte) currentByte;
				if (byteIndex < lastByteIndex) {
					byteIndex++;
					bitOffset -= 8;
					currentByte = code >>> bitOffset;
					encodedString[byteIndex] = (byte) currentByte;
					if (byteIndex < lastByteIndex) {
						byteIndex++;
						bitOffset -= 8;
						currentByte = code >>> bitOffset;
						encodedString[byteIndex] = (byte) currentByte;
						if (byteIndex < lastByteIndex) {
							byteIndex++;
							bitOffset -= 8;
							currentByte = code << -bitOffset;
							encodedString[byteIndex] = (byte) currentByte;
						}
					}
				}
			}
			bitPosition += codeLength;
		}
		return (7 + bitPosition >> 3) - outputOffset;
	}

	/**
	 * Reads a Huffman-encoded string from a PacketBuffer.
	 * Falls back to a default string if reading fails.
	 */
	public static String readString(PacketBuffer packetBuffer, int dummy) {
		try {
			String readString;
			try {
				// The length read from the buffer is the number of symbols to unpack, not the
				// number of packed bytes.
				int length = packetBuffer.readSize(-1812043126);
				// The length is capped at 32767. A mismatched dummy throws here inside the inner
				// try, so the caller gets the fallback string.
				if (length > 32767) {
					if (dummy != 1834780919)
						throw new IllegalStateException();
					length = 32767;
				}
				byte[] bytes = new byte[length];
				// Decoding starts at the buffer's offset field times -1309784879 and writes
				// exactly length symbols into bytes. The bytes consumed, times -1361275855, are
				// then added to offset.
				packetBuffer.offset += PacketHelper.codec.decode(packetBuffer.array,
						packetBuffer.offset * -1309784879, bytes, 0, length, (byte) 1) * -1361275855;
				readString = UrlRequest.decodeText(bytes, 0, length, 2146199046);
			} catch (Exception e) {
				// Any Exception from reading, decoding or converting yields this literal instead
				// of propagating.
				readString = "Cabbage";
			}
			return readString;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.af(" + ')');
		}
	}

	/**
	 * Generates a pseudo-random value in the range 0-255 from two coordinates.
	 */
	static final int hash(int x, int y, int dummy) {
		try {
			// Mixes the point with 32-bit wraparound. For example, x=0 and y=0 leave only
			// 1376312589, and bits 19 to 26 of that give 65.
			int seed = x + y * 57;
			seed = seed << 13 ^ seed;
			// Masking off the sign bit keeps the right shift from bringing in ones, so the result
			// is always 0 to 255.
			int noise = ((seed * seed * 15731 + 789221) * seed + 1376312589) & 0x7fffffff;
			return noise >> 19 & 0xff;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.az(" + ')');
		}
	}

	/**
	 * Sets the volume for the music player based on the given level (clamped to 0-100).
	 */
	static final void setVolume(int level, int dummy) {
		try {
			// The level is clamped to 0 to 100 and mapped so that 100 passes 0.5 and 0 passes 1.0;
			// 50, for example, passes 0.75.
			MusicPlayer.setVolume(0.5F + (float) (100 - Math.max(Math.min(level, 100), 0)) / 200.0F);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.ni(" + ')');
		}
	}

	/**
	 * Decodes Huffman-compressed data into the output buffer.
	 * Returns the number of input bytes consumed.
	 */
	int decodeRaw(byte[] bs, int offset, byte[] decodedString, int outputOffset, int length) {
		// Uses the same walk as decode, where bs is the packed input, with no dummy checks or
		// wrapping.
		if (0 == length) {
			return 0;
		}
		int node = 0;
		int end = length + outputOffset;
		int inputPos = offset;
		for (;;) {
			int bits = bs[inputPos];
			if (bits < 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			int value;
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (bits & 0x40)) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x20) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (bits & 0x10)) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x8) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (bits & 0x4)) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x2) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x1) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			inputPos++;
		}
		// Counts the byte holding the last symbol's final bit as consumed, including any unused
		// bits after it.
		int bytesRead = 1 + inputPos - offset;
		return bytesRead;
	}

	/**
	 * Decodes Huffman-compressed data into the output buffer.
	 * Returns the number of input bytes consumed.
	 */
	int decodeCompact(byte[] bs, int offset, byte[] decodedString, int outputOffset, int length) {
		// Uses the same walk as decodeRaw, reading bits from bit 7 to bit 0 and restarting at the
		// root after each leaf.
		if (0 == length) {
			return 0;
		}
		int node = 0;
		int end = length + outputOffset;
		int inputPos = offset;
		for (;;) {
			int bits = bs[inputPos];
			if (bits < 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			int value;
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (bits & 0x40)) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x20) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (bits & 0x10)) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x8) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (bits & 0x4)) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x2) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			if ((bits & 0x1) != 0) {
				node = decode_tree[node];
			} else {
				node++;
			}
			if ((value = decode_tree[node]) < 0) {
				decodedString[outputOffset++] = (byte) (~value);
				if (outputOffset >= end) {
					break;
				}
				node = 0;
			}
			inputPos++;
		}
		int bytesRead = 1 + inputPos - offset;
		return bytesRead;
	}

	/**
	 * Opens a preferences file, preferring the plain file and otherwise the
	 * title-specific file unless that lookup is skipped.
	 */
	public static AccessFile openPreferences(String filename, String title, boolean throwOnFailure, byte dummy) {
		try {
			// The untitled path in preferencesDirectory is tried first, and it is also the final
			// fallback.
			File file = new File(ClientDirectories.preferencesDirectory, "preferences" + filename + ".dat");
			if (file.exists()) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				try {
					// An IOException here is swallowed, so opening falls through to the titled
					// path and then retries this file.
					return new AccessFile(file, "rw", 10000L);
				} catch (IOException e) {
					/* empty */
				}
			}
			String suffix = "";
			// The scaled sessionState picks a name suffix: 33 gives "_rc", 34 gives "_wip", and
			// any other value gives none.
			if (ClientUtil.sessionState * 1843088055 == 33) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				suffix = "_rc";
			} else if (34 == ClientUtil.sessionState * 1843088055) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				suffix = "_wip";
			}
			File titleFile = new File(BaseRouteStrategy.homeDir, "jagex_" + title + "_preferences" + filename + suffix
					+ ".dat");
			// The titled file in homeDir is tried only when throwOnFailure is false and that file
			// exists.
			if (!throwOnFailure) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}
				if (titleFile.exists()) {
					if (dummy <= 0) {
						throw new IllegalStateException();
					}
					try {
						return new AccessFile(titleFile, "rw", 10000L);
					} catch (IOException e) {
						/* empty */
					}
				}
			}
			// Reached when neither earlier open returned; a failure here becomes a
			// RuntimeException and is passed to wrapError.
			try {
				return new AccessFile(file, "rw", 10000L);
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.aj(" + ')');
		}
	}

	/**
	 * Adds a menu option unless the menu is open or already holds 500 options.
	 */
	static final void addMenuOption(String option, String target, int opcode, int param0, int param1, int type,
			int identifier, boolean forceLeftClick, int dummy) {
		try {
			// While the menu is open, the call adds nothing, and the only way it can throw is
			// through the dummy check.
			if (client.isMenuOpen) {
				if (dummy >= -1263691567) {
					throw new IllegalStateException();
				}
			} else if (client.menuOptionsCount * -795846725 < 500) {
				if (dummy >= -1263691567) {
					throw new IllegalStateException();
				}
				// All eight parallel arrays are written at the same slot, so an option, its target
				// and its parameters share one index.
				client.menuOptions[client.menuOptionsCount * -795846725] = option;
				client.menuTargets[-795846725 * client.menuOptionsCount] = target;
				client.menuOpcodes[-795846725 * client.menuOptionsCount] = opcode;
				client.menuParams0[-795846725 * client.menuOptionsCount] = param0;
				client.menuParams1[client.menuOptionsCount * -795846725] = param1;
				client.menuTypes[client.menuOptionsCount * -795846725] = type;
				client.menuIdentifiers[-795846725 * client.menuOptionsCount] = identifier;
				client.menuForceLeftClick[-795846725 * client.menuOptionsCount] = forceLeftClick;
				// This constant is added to the stored field so that the scaled count read above
				// rises by one.
				client.menuOptionsCount += 1189008755;
				client.onMenuOptionsChanged(-1);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.mk(" + ')');
		}
	}

	/**
	 * Returns whether the value lies between 10 and 17 inclusive.
	 */
	public static boolean isInRange(int i, int dummy) {
		try {
			// Each value from 10 to 17 returns true. Every value except 10 passes at least one
			// check that throws IllegalStateException unless dummy is 2797468.
			if (10 != i) {
				if (dummy != 2797468) {
					throw new IllegalStateException();
				}
				if (11 != i) {
					if (dummy != 2797468) {
						throw new IllegalStateException();
					}
					if (12 != i) {
						if (dummy != 2797468) {
							throw new IllegalStateException();
						}
						if (i != 13) {
							if (dummy != 2797468) {
								throw new IllegalStateException();
							}
							if (i != 14) {
								if (dummy != 2797468) {
									throw new IllegalStateException();
								}
								if (15 != i) {
									if (dummy != 2797468) {
										throw new IllegalStateException();
									}
									if (16 != i) {
										if (dummy != 2797468) {
											throw new IllegalStateException();
										}
										if (17 != i) {
											return false;
										} else if (dummy != 2797468) {
											throw new IllegalStateException();
										}
									}
								}
							}
						}
					}
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "nc.am(" + ')');
		}
	}

}
