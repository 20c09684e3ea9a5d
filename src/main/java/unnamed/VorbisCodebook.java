package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class VorbisCodebook implements RSVorbisCodebook
{
	/**
	 * Flat tree: a non-negative value at a node is the index of its 1-child, the 0-child sits at
	 * node + 1, and a negative value is a leaf holding ~entry.
	 */
	int[] codeTree;
	int entries;
	/**
	 * Zero marks an entry with no codeword; such entries get no leaf and can never be decoded.
	 */
	int[] codewordLengths;
	int[] multiplicands;
	int dimensions;
	/**
	 * One row of dimensions floats per entry; stays null when the lookup type is 0, so the
	 * readVector methods need a lookup type above 0.
	 */
	float[][] vectors;

	// Largest integer whose dimensions-th power does not exceed value.
	static int lookup1Values(int value, int dimensions)
	{
		// Starts one above the floating-point root so that a root which rounds low is still
		// covered, then steps down. Example: value 10 and dimensions 2 give 3 + 1 = 4; 16 > 10, so
		// 3; 9 <= 10 returns 3.
		int i = (int) Math.pow(value, 1.0 / dimensions) + 1;
		while (true)
		{
			int base = i;
			int exp = dimensions;
			int result = 1;
			// Square-and-multiply: for dimensions of 1 or more the loop stops with exp at 1, and
			// the last base is folded in below.
			for (; exp > 1; exp >>= 1)
			{
				if (0 != (exp & 1))
					result *= base;

				base *= base;
			}
			int power;
			if (exp == 1)
				power = result * base;
			else
				power = result;

			if (power <= value)
				break;

			--i;
		}
		return i;
	}

	VorbisCodebook()
	{
		BitReader reader = VorbisTables.bitReader;
		// A 24-bit field is read only to advance the reader.
		reader.readBits(24, -1595212669);
		this.dimensions = reader.readBits(16, -1595212669);
		this.entries = reader.readBits(24, -1595212669);
		this.codewordLengths = new int[this.entries];
		// When set, lengths come as runs of increasing length instead of one length per entry.
		if ((reader.readBit(1358047575) != 0 ? 1 : 0) != 0)
		{
			int index = 0;
			int length = reader.readBits(5, -1595212669) + 1;
			while (index < this.entries)
			{
				// The width of each run count depends on how many entries are still unassigned, so
				// later runs can use fewer bits.
				int runLength = reader.readBits(IntMath.floorLog2(this.entries - index, -885598500), -1595212669);
				for (int j = 0; j < runLength; ++j)
				{
					this.codewordLengths[index++] = length;
				}
				// Each run is one bit longer than the one before it, so lengths never decrease
				// across entries.
				++length;
			}
		}
		else
		{
			// When set, each entry is preceded by a presence bit, and absent entries keep length
			// 0.
			int sparse = (reader.readBit(1440233028) != 0 ? 1 : 0);

			for (int k = 0; k < this.entries; ++k)
			{
				if (sparse != 0 && 0 == reader.readBit(1584093989))
					this.codewordLengths[k] = 0;
				else
					this.codewordLengths[k] = reader.readBits(5, -1595212669) + 1;
			}
		}

		// Uses only codewordLengths and reads no bits, so it can run before the lookup fields are
		// read.
		buildCodeTree();
		int lookupType = reader.readBits(4, -1595212669);
		if (lookupType > 0)
		{
			float minimum = VorbisTables.unpackFloat(reader.readBits(32, -1595212669));
			float delta = VorbisTables.unpackFloat(reader.readBits(32, -1595212669));
			int valueBits = reader.readBits(4, -1595212669) + 1;
			int sequenceP = (reader.readBit(1520196595) != 0 ? 1 : 0);

			int lookupValues;
			if (lookupType == 1)
			{
				// Lattice lookup: the value count is the lookup1Values root, so 10 entries of 2
				// dimensions share 3 values.
				lookupValues = lookup1Values(this.entries, this.dimensions);
			}
			else
			{
				// Any other positive lookup type stores one value per vector component.
				lookupValues = this.entries * this.dimensions;
			}

			this.multiplicands = new int[lookupValues];

			for (int i2 = 0; i2 < lookupValues; ++i2)
			{
				this.multiplicands[i2] = reader.readBits(valueBits, -1595212669);
			}

			this.vectors = new float[this.entries][this.dimensions];
			int i4;
			int i5;
			if (lookupType == 1)
			{
				for (int i2 = 0; i2 < this.entries; ++i2)
				{
					float last = 0.0F;
					int divisor = 1;

					for (i4 = 0; i4 < this.dimensions; ++i4)
					{
						// Component i4 uses digit i4 of the entry index in base lookupValues.
						// Example: with 3 values, entry 7 gives 7 % 3 = 1, then 7 / 3 % 3 = 2.
						i5 = i2 / divisor % lookupValues;
						float value = this.multiplicands[i5] * delta + minimum + last;
						this.vectors[i2][i4] = value;
						// With sequenceP set, each component adds the previous component's value,
						// so vectors accumulate along their dimensions.
						if (sequenceP != 0)
						{
							last = value;
						}
						divisor *= lookupValues;
					}
				}
			}
			else
			{
				for (int i2 = 0; i2 < this.entries; ++i2)
				{
					float last = 0.0F;
					// Entry i2 owns the dimensions values starting at i2 * dimensions.
					int offset = i2 * this.dimensions;

					for (i4 = 0; i4 < this.dimensions; ++i4)
					{
						float value = this.multiplicands[offset] * delta + minimum + last;
						this.vectors[i2][i4] = value;
						if (sequenceP != 0)
						{
							last = value;
						}
						++offset;
					}
				}
			}
		}
	}

	/**
	 * Same tree walk as readEntry.
	 */
	int readEntryFast(BitReader reader)
	{
		int node = 0;

		while (this.codeTree[node] >= 0)
		{
			if (reader.readBit(1639667229) != 0)
			{
				node = this.codeTree[node];
			}
			else
			{
				++node;
			}
		}

		return ~this.codeTree[node];
	}

	/**
	 * Needs codeTree from buildCodeTree. Example: a leaf holding -6 returns ~(-6) = 5.
	 */
	int readEntry(BitReader reader)
	{
		int node = 0;

		// Walk the tree until a leaf, which holds the complemented entry index.
		while (this.codeTree[node] >= 0)
		{
			if (reader.readBit(1572205601) != 0)
			{
				node = this.codeTree[node];
			}
			else
			{
				++node;
			}
		}

		return ~this.codeTree[node];
	}

	/**
	 * Returns the row held by this codebook itself, so a caller that changes it changes later
	 * results.
	 */
	float[] readVector(BitReader reader)
	{
		return this.vectors[readEntry(reader)];
	}

	/**
	 * Same computation as lookup1Values.
	 */
	static int lookup1ValuesB(int value, int dimensions)
	{
		int i = (int) Math.pow(value, 1.0 / dimensions) + 1;
		while (true)
		{
			int base = i;
			int exp = dimensions;
			int result = 1;
			for (; exp > 1; exp >>= 1)
			{
				if (0 != (exp & 1))
					result *= base;

				base *= base;
			}
			int power;
			if (exp == 1)
				power = result * base;
			else
				power = result;

			if (power <= value)
				break;

			--i;
		}
		return i;
	}

	/**
	 * Same computation as lookup1Values.
	 */
	static int lookup1ValuesC(int value, int dimensions)
	{
		int i = (int) Math.pow(value, 1.0 / dimensions) + 1;
		while (true)
		{
			int base = i;
			int exp = dimensions;
			int result = 1;
			for (; exp > 1; exp >>= 1)
			{
				if (0 != (exp & 1))
					result *= base;

				base *= base;
			}
			int power;
			if (exp == 1)
				power = result * base;
			else
				power = result;

			if (power <= value)
				break;

			--i;
		}
		return i;
	}

	/**
	 * Same two passes as buildCodeTree; the constructor calls buildCodeTree, not this method.
	 */
	void buildCodeTreeAlt()
	{
		int[] lengthToCodeMap = new int[this.entries];

		int[] highestCodedLengths = new int[33];
		for (int i = 0; i < this.entries; ++i)
		{
			int length = this.codewordLengths[i];
			if (0 != length)
			{
				int bit = 1 << 2069778766 - length;
				int current = highestCodedLengths[length];
				lengthToCodeMap[i] = current;

				int next;
				if (0 == (current & bit))
				{
					next = current | bit;

					int level;
					for (level = length - 1; level >= 1; --level)
					{
						int entry = highestCodedLengths[level];
						if (entry != current)
						{
							break;
						}

						int mask = 1 << 32 - level;
						if (0 != (entry & mask))
						{
							highestCodedLengths[level] = highestCodedLengths[level - 1];
							break;
						}

						highestCodedLengths[level] = entry | mask;
					}
				}
				else
				{
					next = highestCodedLengths[length - 1];
				}

				highestCodedLengths[length] = next;

				for (int level = length + 1; level <= 32; ++level)
				{
					if (highestCodedLengths[level] == current)
					{
						highestCodedLengths[level] = next;
					}
				}
			}
		}

		this.codeTree = new int[8];
		int nodeCount = 0;
		for (int i = 0; i < this.entries; ++i)
		{
			int length = this.codewordLengths[i];
			if (0 != length)
			{
				int code = lengthToCodeMap[i];
				int node = 0;

				for (int bitIndex = 0; bitIndex < length; ++bitIndex)
				{
					int mask = Integer.MIN_VALUE >>> bitIndex;
					if (0 != (code & mask))
					{
						if (this.codeTree[node] == 0)
						{
							this.codeTree[node] = nodeCount;
						}

						node = this.codeTree[node];
					}
					else
					{
						++node;
					}

					if (node >= this.codeTree.length)
					{
						int[] grown = new int[this.codeTree.length * 2];

						for (int k = 0; k < this.codeTree.length; ++k)
						{
							grown[k] = this.codeTree[k];
						}

						this.codeTree = grown;
					}

					mask >>>= 1;
				}

				this.codeTree[node] = ~i;
				if (node >= nodeCount)
				{
					nodeCount = node + 1;
				}
			}
		}
	}

	/**
	 * highestCodedLengths[n] holds the next free codeword of length n, aligned to the top bit, and
	 * bit 32 - n is its last bit. Example: lengths 1, 2, 2 give the codewords 0, 10 and 11.
	 */
	void buildCodeTree()
	{
		int[] lengthToCodeMap = new int[this.entries];

		// Assign canonical Huffman codewords from the codeword lengths.
		int[] highestCodedLengths = new int[33];
		for (int i = 0; i < this.entries; ++i)
		{
			int length = this.codewordLengths[i];
			if (0 != length)
			{
				int bit = 1 << 32 - length;
				int current = highestCodedLengths[length];
				lengthToCodeMap[i] = current;

				int next;
				// If the last bit is 0, the next code at this length is the sibling, and shorter
				// levels that still pointed at this prefix are moved past it; otherwise the next
				// free code comes from the level above.
				if (0 == (current & bit))
				{
					next = current | bit;

					int level;
					for (level = length - 1; level >= 1; --level)
					{
						int entry = highestCodedLengths[level];
						if (entry != current)
						{
							break;
						}

						int mask = 1 << 32 - level;
						if (0 != (entry & mask))
						{
							highestCodedLengths[level] = highestCodedLengths[level - 1];
							break;
						}

						highestCodedLengths[level] = entry | mask;
					}
				}
				else
				{
					next = highestCodedLengths[length - 1];
				}

				highestCodedLengths[length] = next;

				// Longer lengths that would have started under the code just taken move to the new
				// next code, which keeps the codes prefix-free.
				for (int level = length + 1; level <= 32; ++level)
				{
					if (highestCodedLengths[level] == current)
					{
						highestCodedLengths[level] = next;
					}
				}
			}
		}

		// Build the decoding tree; leaves store the complemented entry index.
		this.codeTree = new int[8];
		int nodeCount = 0;
		for (int i = 0; i < this.entries; ++i)
		{
			int length = this.codewordLengths[i];
			if (0 != length)
			{
				int code = lengthToCodeMap[i];
				// Node 0 is the root; a 1 bit follows or creates the 1-child link, and a 0 bit
				// steps to node + 1.
				int node = 0;

				for (int bitIndex = 0; bitIndex < length; ++bitIndex)
				{
					int mask = Integer.MIN_VALUE >>> bitIndex;
					if (0 != (code & mask))
					{
						if (this.codeTree[node] == 0)
						{
							// nodeCount is one past the highest node used so far, so a new 1-child
							// starts in free space. Example: the codewords 0, 10, 11 give the tree
							// 2, ~0, 4, ~1, ~2.
							this.codeTree[node] = nodeCount;
						}

						node = this.codeTree[node];
					}
					else
					{
						++node;
					}

					// Doubles the array and copies it across whenever the walk steps past its end.
					if (node >= this.codeTree.length)
					{
						int[] grown = new int[this.codeTree.length * 2];

						for (int k = 0; k < this.codeTree.length; ++k)
						{
							grown[k] = this.codeTree[k];
						}

						this.codeTree = grown;
					}

					mask >>>= 1;
				}

				this.codeTree[node] = ~i;
				if (node >= nodeCount)
				{
					nodeCount = node + 1;
				}
			}
		}
	}

	/**
	 * Same as readVector.
	 */
	float[] readVectorB(BitReader reader)
	{
		return this.vectors[readEntry(reader)];
	}

	/**
	 * Same tree walk as readEntry.
	 */
	int readEntryAlt(BitReader reader)
	{
		int node = 0;

		while (this.codeTree[node] >= 0)
		{
			if (reader.readBit(933193347) != 0)
			{
				node = this.codeTree[node];
			}
			else
			{
				++node;
			}
		}

		return ~this.codeTree[node];
	}

	/**
	 * Same as readVector.
	 */
	float[] readVectorC(BitReader reader)
	{
		return this.vectors[readEntry(reader)];
	}

	/**
	 * Same two passes as buildCodeTree.
	 */
	void buildCodeTreeCopy()
	{
		int[] lengthToCodeMap = new int[this.entries];

		int[] highestCodedLengths = new int[33];
		for (int i = 0; i < this.entries; ++i)
		{
			int length = this.codewordLengths[i];
			if (0 != length)
			{
				int bit = 1 << 32 - length;
				int current = highestCodedLengths[length];
				lengthToCodeMap[i] = current;

				int next;
				if (0 == (current & bit))
				{
					next = current | bit;

					int level;
					for (level = length - 1; level >= 1; --level)
					{
						int entry = highestCodedLengths[level];
						if (entry != current)
						{
							break;
						}

						int mask = 1 << 32 - level;
						if (0 != (entry & mask))
						{
							highestCodedLengths[level] = highestCodedLengths[level - 1];
							break;
						}

						highestCodedLengths[level] = entry | mask;
					}
				}
				else
				{
					next = highestCodedLengths[length - 1];
				}

				highestCodedLengths[length] = next;

				for (int level = length + 1; level <= 32; ++level)
				{
					if (highestCodedLengths[level] == current)
					{
						highestCodedLengths[level] = next;
					}
				}
			}
		}

		this.codeTree = new int[8];
		int nodeCount = 0;
		for (int i = 0; i < this.entries; ++i)
		{
			int length = this.codewordLengths[i];
			if (0 != length)
			{
				int code = lengthToCodeMap[i];
				int node = 0;

				for (int bitIndex = 0; bitIndex < length; ++bitIndex)
				{
					int mask = Integer.MIN_VALUE >>> bitIndex;
					if (0 != (code & mask))
					{
						if (this.codeTree[node] == 0)
						{
							this.codeTree[node] = nodeCount;
						}

						node = this.codeTree[node];
					}
					else
					{
						++node;
					}

					if (node >= this.codeTree.length)
					{
						int[] grown = new int[this.codeTree.length * 2];

						for (int k = 0; k < this.codeTree.length; ++k)
						{
							grown[k] = this.codeTree[k];
						}

						this.codeTree = grown;
					}

					mask >>>= 1;
				}

				this.codeTree[node] = ~i;
				if (node >= nodeCount)
				{
					nodeCount = node + 1;
				}
			}
		}
	}

	/**
	 * Same as readVector.
	 */
	float[] readVectorD(BitReader reader)
	{
		return this.vectors[readEntry(reader)];
	}

	/**
	 * Same as readVector.
	 */
	float[] readVectorE(BitReader reader)
	{
		return this.vectors[readEntry(reader)];
	}
}
