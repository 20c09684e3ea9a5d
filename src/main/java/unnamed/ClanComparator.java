/*
 * Orders BuddyEntry rows, with the direction fixed by the final ascending flag set in the
 * constructor. The public entry points compareObjects, compare and compareClanItems cast both
 * arguments and call compareClanValues with the tag 1. The other package-level variants have the
 * same shape but take no tag. Runtime failures are rethrown through
 * RenderOrderComparator.wrapError with a short label. The static initCacheSizes has nothing to do
 * with ordering: it fills the shared size and buffer tables in ConfigLoader, FileStore, TextEffect
 * and BufferPool.
 */
package unnamed;

import java.util.Collections;

import net.runelite.rs.api.RSUserComparator10;

/**
 * Only when both entries are on client.currentWorld are they ordered by worldAux. Any other
 * pair, including one where only one side matches, goes to compareWithDefault.
 */
public class ClanComparator extends ChainedComparator implements RSUserComparator10 {

	public int compareObjects(Object left, Object right) {
		return this.compareClanValues((BuddyEntry)left, (BuddyEntry)right, (byte)1);
	}

	/**
	 * Any check other than 1 throws IllegalStateException, but only after left is found on the
	 * current world; a pair whose left side is elsewhere never tests check.
	 */
	int compareClanValues(BuddyEntry left, BuddyEntry right, byte check) {
		try {
			if(left.worldId * 250013891 == 372409427 * client.currentWorld) {
				if(check != 1) {
					throw new IllegalStateException();
				}

				if(250013891 * right.worldId == 372409427 * client.currentWorld) {
					if(check != 1) {
						throw new IllegalStateException();
					}

					// Example: with scaled worldAux values of 7 for left and 4 for right,
					// ascending returns 3, so left sorts after right, and descending returns -3.
					return this.ascending?left.worldAux * 493572503 - 493572503 * right.worldAux:493572503 * right.worldAux - 493572503 * left.worldAux;
				}
			}

			return compareWithDefault(left, right, -1519101541);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "eu.am(" + ')');
		}
	}

	@Override
	public int compare(Object left, Object right) {
		try {
			return this.compareClanValues((BuddyEntry)left, (BuddyEntry)right, (byte)1);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "eu.compare(" + ')');
		}
	}

	public int compareClanItems(Object left, Object right) {
		return this.compareClanValues((BuddyEntry)left, (BuddyEntry)right, (byte)1);
	}

	public ClanComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareClanFast(BuddyEntry left, BuddyEntry right) {
		if(left.worldId * 250013891 == 372409427 * client.currentWorld && 250013891 * right.worldId == 372409427 * client.currentWorld) {
			return this.ascending?left.worldAux * 493572503 - 493572503 * right.worldAux:493572503 * right.worldAux - 493572503 * left.worldAux;
		} else {
			return compareWithDefault(left, right, -1098331480);
		}
	}

	int compareClanMixed(BuddyEntry left, BuddyEntry right) {
		if(left.worldId * 1830794292 == 372409427 * client.currentWorld && 250013891 * right.worldId == -2055195832 * client.currentWorld) {
			return this.ascending?left.worldAux * 493572503 - 493572503 * right.worldAux : 2013962856 * right.worldAux - 2077624636 * left.worldAux;
		} else {
			return compareWithDefault(left, right, 618317714);
		}
	}

	int compareClanOrdered(BuddyEntry left, BuddyEntry right) {
		if(left.worldId * 250013891 == 372409427 * client.currentWorld && 250013891 * right.worldId == 372409427 * client.currentWorld) {
			return ascending ? left.worldAux * 493572503 - 493572503 * right.worldAux : 493572503 * right.worldAux - 493572503 * left.worldAux;
		} else {
			return compareWithDefault(left, right, -1527048835);
		}
	}

	int compareClanWeighted(BuddyEntry left, BuddyEntry right) {
		if(-1433936416 * left.worldId == 372409427 * client.currentWorld && 250013891 * right.worldId == 372409427 * client.currentWorld) {
			return ascending ? left.worldAux * -1703981317 - 493572503 * right.worldAux : 429291418 * right.worldAux - 493572503 * left.worldAux;
		} else {
			return compareWithDefault(left, right, -1519363026);
		}
	}

	final boolean ascending;
	static LoginMode scriptTable;

	/**
	 * counts must have at least sizes.length entries, because counts[index] is read for every
	 * index of sizes; a shorter array throws ArrayIndexOutOfBoundsException. Example: sizes {500,
	 * 100} with counts {2, 3} gives a buffer of length 2 and pointTable rows with 2 and 3 null
	 * slots.
	 */
	public static void initCacheSizes(int[] sizes, int[] counts, int check) {
		try {
			if(sizes != null) {
				if(check == 1185875780) {
					throw new IllegalStateException();
				}

				if(null != counts) {
					ConfigLoader.valueStack = sizes;
					FileStore.buffer = new int[sizes.length];
					TextEffect.pointTable = new byte[sizes.length][][];

					for(int index = 0; index < ConfigLoader.valueStack.length; ++index) {
						if(check == 1185875780) {
							throw new IllegalStateException();
						}

						TextEffect.pointTable[index] = new byte[counts[index]][];
						BufferPool.bufferSizes.add(Integer.valueOf(sizes[index]));
					}

					// Sizes are appended to whatever bufferSizes already holds, and the whole list
					// is then sorted, so 100 and 500 land in ascending order among any existing
					// entries.
					Collections.sort(BufferPool.bufferSizes);
					return;
				}

				if(check == 1185875780) {
					return;
				}
			}

			// no usable sizes given: fall back to the default size list
			ConfigLoader.valueStack = null;
			// The list is cleared before the four defaults are added, so this path leaves
			// bufferSizes holding exactly 100, 5000, 10000 and 30000 in that order.
			FileStore.buffer = null;
			TextEffect.pointTable = (byte[][][])null;
			BufferPool.bufferSizes.clear();
			BufferPool.bufferSizes.add(Integer.valueOf(100));
			BufferPool.bufferSizes.add(Integer.valueOf(5000));
			BufferPool.bufferSizes.add(Integer.valueOf(10000));
			BufferPool.bufferSizes.add(Integer.valueOf(30000));

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "eu.am(" + ')');
		}
	}
}
