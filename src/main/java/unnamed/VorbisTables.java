package unnamed;

/**
 * A music sample stored as Vorbis audio packets (mono). The setup every sample shares (block
 * sizes, codebooks, floors, residues, mappings and modes) is read once from file 0 of group 0 of
 * the same archive into the statics. A sample file holds its rate, length, loop range and packets.
 */
public class VorbisTables {
	static final BitReader bitReader = new BitReader();
	static boolean setupLoaded;
	static int shortBlockSize;
	static int longBlockSize;
	static VorbisCodebook[] codebooks;
	static Interpolator[] floors;
	static ResidueDecoder[] residues;
	static int[][] mappingMux;
	static int[][] mappingFloors;
	static int[][] mappingResidues;
	static boolean[] modeLongBlocks;
	static int[] modeMappings;
	int sampleRate;
	int sampleCount;
	int loopStart;
	int loopEnd;
	boolean looped;
	byte[][] packets;

	VorbisTables(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		this.sampleRate = buffer.readInt(0);
		this.sampleCount = buffer.readInt(0);
		this.loopStart = buffer.readInt(0);
		this.loopEnd = buffer.readInt(0);
		// A negative loop end marks a looped sample, and its complement is the real end: -1001
		// gives 1000.
		if (this.loopEnd < 0) {
			this.loopEnd = ~this.loopEnd;
			this.looped = true;
		}

		int count = buffer.readInt(0);
		this.packets = new byte[count][];

		for (int i = 0; i < count; ++i) {
			int length = 0;

			int part;
			// Each length byte adds to the total, and a 255 means another byte follows, so 255
			// then 10 gives 265.
			do {
				part = buffer.readUnsignedByte(0);
				length += part;
			} while (part >= 255);

			byte[] packet = new byte[length];
			buffer.readBytes(packet, 0, length, 0);
			this.packets[i] = packet;
		}

	}

	/**
	 * Reads a Vorbis float: 21 bits of mantissa, 10 of exponent biased by 788, and a sign bit.
	 */
	static float unpackFloat(int bits) {
		// The mantissa is bits 0 to 20 and the exponent bits 21 to 30. Exponent 788 with mantissa
		// 1 gives 1.0.
		int mantissa = bits & 2097151;
		int exponent = (bits & 2145386496) >>> 21;
		if ((bits & Integer.MIN_VALUE) != 0) {
			mantissa = -mantissa;
		}

		return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
	}

	static int bitCount(int value) {
		// The number of bits needed to hold value: 0 gives 0, 1 gives 1, 7 gives 3, 8 gives 4.
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	static void readSetup(byte[] data) {
		BitReader reader = bitReader;
		reader.setData(data, 0);
		// Block sizes are stored as 4-bit powers of two, so 8 gives 256.
		shortBlockSize = 1 << reader.readBits(4, -1595212669);
		longBlockSize = 1 << reader.readBits(4, -1595212669);
		// Counts are stored minus one, so there is always at least one codebook, floor, residue,
		// mapping and mode.
		codebooks = new VorbisCodebook[reader.readBits(8, -1595212669) + 1];

		for (int i = 0; i < codebooks.length; ++i) {
			codebooks[i] = new VorbisCodebook();
		}

		int transforms = reader.readBits(6, -1595212669) + 1;

		// The 16-bit time transform entries carry nothing used; they are read only to keep the
		// reader in step.
		for (int i = 0; i < transforms; ++i) {
			reader.readBits(16, -1595212669);
		}

		floors = new Interpolator[reader.readBits(6, -1595212669) + 1];

		for (int i = 0; i < floors.length; ++i) {
			floors[i] = new Interpolator();
		}

		residues = new ResidueDecoder[reader.readBits(6, -1595212669) + 1];

		for (int i = 0; i < residues.length; ++i) {
			residues[i] = new ResidueDecoder();
		}

		int mappings = reader.readBits(6, -1595212669) + 1;
		mappingMux = new int[mappings][];
		mappingFloors = new int[mappings][];
		mappingResidues = new int[mappings][];

		for (int i = 0; i < mappings; ++i) {
			reader.readBits(16, -1595212669);
			// A flag bit chooses between a 4-bit submap count (plus one) and a single submap.
			int submaps = reader.readBits(1, -1595212669) != 0 ? reader.readBits(4, -1595212669) + 1 : 1;
			if (reader.readBits(1, -1595212669) != 0) {
				int steps = reader.readBits(8, -1595212669) + 1;

				for (int step = 0; step < steps; ++step) {
					reader.readBits(0, -1595212669);
				}
			}

			reader.readBits(2, -1595212669);
			// Holds one entry: samples are mono, and decodePacket reads only index 0.
			mappingMux[i] = new int[1];
			if (submaps > 1) {
				mappingMux[i][0] = reader.readBits(4, -1595212669);
			}

			mappingFloors[i] = new int[submaps];
			mappingResidues[i] = new int[submaps];

			for (int submap = 0; submap < submaps; ++submap) {
				// Each submap's 8-bit time setting is skipped.
				reader.readBits(8, -1595212669);
				mappingFloors[i][submap] = reader.readBits(8, -1595212669);
				mappingResidues[i][submap] = reader.readBits(8, -1595212669);
			}
		}

		int modes = reader.readBits(6, -1595212669) + 1;
		modeLongBlocks = new boolean[modes];
		modeMappings = new int[modes];

		for (int i = 0; i < modes; ++i) {
			// Each mode holds a block flag, a 16-bit window type and a 16-bit transform type (both
			// unused), then the mapping.
			modeLongBlocks[i] = reader.readBits(1, -1595212669) != 0;
			reader.readBits(16, -1595212669);
			reader.readBits(16, -1595212669);
			modeMappings[i] = reader.readBits(8, -1595212669);
		}

		// Set last, so a read that throws leaves the flag off and the next load tries again.
		setupLoaded = true;
	}

	/**
	 * Null while the archive does not hold the setup or the sample yet.
	 */
	static VorbisTables loadTables(Archive archive, int groupId, int fileId) {
		// The shared setup is read once, on the first load, and serves every sample after it.
		if (!setupLoaded) {
			// Group 0, file 0 holds the setup, not a sample.
			byte[] setup = archive.getFile(0, 0, (byte)0);
			if (setup == null) {
				return null;
			}

			readSetup(setup);
		}

		byte[] data = archive.getFile(groupId, fileId, (byte)0);
		return data == null ? null : new VorbisTables(data);
	}

	/**
	 * One slope of the Vorbis window: rises over length samples from start.
	 */
	static float windowSlope(int index, int length) {
		// A slope and its mirror satisfy w(i)² + w(length-1-i)² = 1. This lets overlapping halves
		// add back to the full signal.
		double x = ((double)index + 0.5D) / (double)length * Math.PI / 2.0D;
		double s = Math.sin(x);
		return (float)Math.sin(Math.PI / 2.0D * s * s);
	}

	/**
	 * The n time samples of a block from its n / 2 spectral values.
	 */
	static float[] inverseMdct(float[] spectrum, int n) {
		// A direct O(n²) sum in which term k uses cos(angle * (k + 0.5)). c and s start at the
		// half angle and are rotated by angle at each step, instead of calling cos per term.
		float[] out = new float[n];
		int half = n / 2;

		for (int i = 0; i < n; ++i) {
			double angle = 2.0D * Math.PI / (double)n * ((double)i + 0.5D + (double)n / 4.0D);
			double stepCos = Math.cos(angle);
			double stepSin = Math.sin(angle);
			double c = Math.cos(angle * 0.5D);
			double s = Math.sin(angle * 0.5D);
			double sum = 0.0D;

			for (int k = 0; k < half; ++k) {
				sum += (double)spectrum[k] * c;
				double next = c * stepCos - s * stepSin;
				s = s * stepCos + c * stepSin;
				c = next;
			}

			out[i] = (float)sum;
		}

		return out;
	}

	/**
	 * Decodes one audio packet into its windowed block, or null for a packet that carries none.
	 */
	float[] decodePacket(byte[] packet, boolean[] longBlock) {
		BitReader reader = bitReader;
		reader.setData(packet, 0);
		// A set first bit marks a packet that is not audio.
		if (reader.readBits(1, -1595212669) != 0) {
			return null;
		}

		// The mode number is bitCount(modes - 1) bits wide: 4 modes take 2 bits, and a single mode
		// takes 0.
		int mode = reader.readBits(bitCount(modeMappings.length - 1), -1595212669);
		boolean isLong = modeLongBlocks[mode];
		int n = isLong ? longBlockSize : shortBlockSize;
		boolean previousLong = false;
		boolean nextLong = false;
		// Only long blocks carry the previous and next window flags; for short blocks they stay
		// false.
		if (isLong) {
			previousLong = reader.readBits(1, -1595212669) != 0;
			nextLong = reader.readBits(1, -1595212669) != 0;
		}

		int mapping = modeMappings[mode];
		int submap = mappingMux[mapping][0];
		WeightedResampler floor = floors[mappingFloors[mapping][submap]].decodePacket();
		// Channel 0 is the only channel, so a floor that is unused for it makes the block silent.
		boolean silent = !floor.isEnabledFor(0);
		float[] spectrum = new float[n / 2];
		residues[mappingResidues[mapping][submap]].decodeInterleaved(spectrum, n / 2, silent, reader);
		// The residue was still decoded above, but for a silent block it is thrown away.
		if (silent) {
			java.util.Arrays.fill(spectrum, 0.0F);
		} else {
			floor.resampleRange(spectrum, n / 2, 2000000000);
		}

		float[] block = inverseMdct(spectrum, n);
		// Beside a short block, a long block's slope shrinks to the short size and is centred at
		// n/4. With long 2048 and short 256, leftLength is 128 and leftStart is 448; between two
		// long blocks they are 1024 and 0.
		int leftLength = isLong && !previousLong ? shortBlockSize / 2 : n / 2;
		int leftStart = n / 4 - leftLength / 2;
		int rightLength = isLong && !nextLong ? shortBlockSize / 2 : n / 2;
		int rightStart = n * 3 / 4 - rightLength / 2;

		for (int i = 0; i < n; ++i) {
			float weight;
			if (i < leftStart) {
				weight = 0.0F;
			} else if (i < leftStart + leftLength) {
				weight = windowSlope(i - leftStart, leftLength);
			} else if (i < rightStart) {
				weight = 1.0F;
			} else if (i < rightStart + rightLength) {
				weight = windowSlope(rightStart + rightLength - 1 - i, rightLength);
			} else {
				weight = 0.0F;
			}

			block[i] *= weight;
		}

		// Written through the one-element array so the caller learns the block size along with the
		// samples.
		longBlock[0] = isLong;
		return block;
	}

	/**
	 * Decodes every packet, overlapping each block's first half with the previous block's second
	 * half, and turns the result into 8-bit samples.
	 */
	RawSound toRawSound() {
		// Output is capped at sampleCount; once it is full, the remaining packets are not decoded.
		byte[] samples = new byte[this.sampleCount];
		int written = 0;
		float[] previous = null;
		boolean[] longBlock = new boolean[1];

		for (int p = 0; p < this.packets.length && written < samples.length; ++p) {
			float[] block = this.decodePacket(this.packets[p], longBlock);
			if (block == null) {
				continue;
			}

			// The first audio block only primes the overlap and writes nothing itself.
			if (previous != null) {
				int previousN = previous.length;
				int n = block.length;
				// The count is the samples between the two block centres: 256 then 256 gives 128,
				// and 2048 then 256 gives 576.
				int count = previousN / 4 + n / 4;

				for (int j = 0; j < count && written < samples.length; ++j) {
					float value = 0.0F;
					int previousIndex = previousN / 2 + j;
					if (previousIndex < previousN) {
						value += previous[previousIndex];
					}

					// For a short block after a long one, this is negative for the first
					// (previousN - n) / 4 samples, 448 for 2048 then 256, so only the old block
					// sounds there.
					int index = n / 4 - previousN / 4 + j;
					if (index >= 0 && index < n) {
						value += block[index];
					}

					// Scaled to signed 8-bit and clamped: 1.5 gives 192, which clamps to 127.
					int level = (int)(value * 128.0F);
					samples[written++] = (byte)(level < -128 ? -128 : (level > 127 ? 127 : level));
				}
			}

			previous = block;
		}

		return new RawSound(this.sampleRate, samples, this.loopStart, this.loopEnd, this.looped);
	}
}
