/*
 * Holds the working arrays and counters for decoding bzip2 data, sized to that format's limits and
 * allocated once per instance in the constructor.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2Decoder implements RSBZip2State {

	int unzftabIndex;

	int nextOutput;

	int nInUse;

	int currentBlockLength;

	int bitCount;

	int bitBuffer;

	int blockLength;

	int blockCrc;

	int[] unzftab;

	int[] cftab;

	int runLength;

	int selectorCount;

	int blockIndex;

	int[][] lengths;

	byte[] blockData;

	byte[] outputBuffer;

	byte lastByte;

	int blockState;

	int blockSize;

	int originPointer;

	int stateCounter;

	boolean[] seqInUse;

	boolean[] inUse16;

	int[] inUseRanges;

	byte[] seqToUnseq;

	byte[] mtfBuffer;

	byte[] selectors;

	byte[] selectorsMtf;

	byte[][] codeLengths;

	int[][] tableBase;

	int[][] tablePerm;

	int[] tableLimit;

	final int rangeCount;

	final int maxAlphaSize;

	final int numTables;

	final int groupSize;

	final int maxSelectors;

	final int bufferSize; // read-only; 4096 bytes

	/**
	 * Shared by all decoder instances.
	 */
	static int[] crcTable;

	/**
	 * The final size fields and the array lengths are written as separate literals, so changing a
	 * size means changing its arrays too. selectors and selectorsMtf match maxSelectors at 18002,
	 * the per-table arrays are numTables by maxAlphaSize (6 by 258), and mtfBuffer matches
	 * bufferSize at 4096.
	 */
	Bzip2Decoder() {
		rangeCount = 16;
		maxAlphaSize = 258;
		numTables = 6;
		groupSize = 50;
		maxSelectors = 18002;
		bufferSize = 4096;
		blockState = 0;
		blockCrc = 0;
		unzftab = new int[256];
		cftab = new int[257];
		seqInUse = new boolean[256];
		inUse16 = new boolean[16];
		seqToUnseq = new byte[256];
		mtfBuffer = new byte[4096];
		inUseRanges = new int[16];
		selectors = new byte[18002];
		selectorsMtf = new byte[18002];
		codeLengths = new byte[6][258];
		lengths = new int[6][258];
		tableBase = new int[6][258];
		tablePerm = new int[6][258];
		tableLimit = new int[6];
	}

}
