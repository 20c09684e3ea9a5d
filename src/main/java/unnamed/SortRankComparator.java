/*
 * Orders BuddyEntry rows by rsRank in the direction set at construction and passes equal ranks to
 * ChainedComparator.compareWithDefault; compare, compareWithMode and compareItems all route to
 * compareRowsOrdered. The class also holds unrelated static helpers: one sleeps, one requeues
 * pending spawns, one runs a script string-stack operation and one returns a list of ItemKind
 * constants. Each rethrows runtime failures through RenderOrderComparator.wrapError.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class SortRankComparator extends ChainedComparator implements RSBuddyRankComparator {
	public SortRankComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Example: scaled ranks of 2 for first and 5 for second give -3 ascending and 3 descending;
	 * equal ranks fall through to the chained default.
	 */
	int compareDefault(BuddyEntry first, BuddyEntry second) {
		return -543157203 * second.rsRank != first.rsRank * -543157203 ? (this.ascending ? -543157203 * first.rsRank - -543157203 * second.rsRank : -543157203 * second.rsRank - -543157203 * first.rsRank) : compareWithDefault(first, second, -1537485366);
	}

	int compareFallback(BuddyEntry first, BuddyEntry second) {
		return -543157203 * second.rsRank != first.rsRank * -543157203 ? (this.ascending ? -543157203 * first.rsRank - -543157203 * second.rsRank : -543157203 * second.rsRank - -543157203 * first.rsRank) : compareWithDefault(first, second, 401096347);
	}

	int compareRowsOrdered(BuddyEntry a, BuddyEntry b, int check) {
		try {
			if(-543157203 * b.rsRank != a.rsRank * -543157203) {
				int result;
				if(this.ascending) {
					if(check != 1898768769) {
						throw new IllegalStateException();
					}

					result = -543157203 * a.rsRank - -543157203 * b.rsRank;
				} else {
					result = -543157203 * b.rsRank - -543157203 * a.rsRank;
				}

				return result;
			} else {
				return compareWithDefault(a, b, 1172523594);
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "es.am(" + ')');
		}
	}

	/**
	 * A duration of zero or less does not sleep. Example: 20 becomes sleepQuietly(19) followed by
	 * sleepQuietly(1), while 25 is a single call of 25.
	 */
	public static final void sleepMillis(long duration) {
		try {
			if(duration > 0L) {
				// multiples of ten are slept in two parts
				if(0L == duration % 10L) {
					GameBuild.sleepQuietly(duration - 1L);
					GameBuild.sleepQuietly(1L);
				} else {
					GameBuild.sleepQuietly(duration);
				}
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "es.am(" + ')');
		}
	}

	public int compareWithMode(Object first, Object second) {
		return this.compareRowsOrdered((BuddyEntry)first, (BuddyEntry)second, 1898768769);
	}

	final boolean ascending;
	public static final int SORT_LIMIT = 51;

	/**
	 * Spawns whose scaled duration is -1 stay in the list, with delay reset to 0 and their
	 * previous location stored; every other spawn is unlinked. check must be 3 whenever the list
	 * is non-empty.
	 */
	static final void requeueLocChanges(byte check) {
		try {
			PendingSpawn spawn;
			for(spawn = (PendingSpawn)client.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn)client.pendingSpawns.next()) {
				if(check != 3) {
					throw new IllegalStateException();
				}

				if(-255769707 * spawn.duration == -1) {
					spawn.delay = 0;
					CallableTask.storePreviousLoc(spawn, (byte)1);
				} else {
					spawn.unlinkNode();
				}
			}

		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "es.ll(" + ')');
		}
	}

	public int compareItems(Object first, Object second) {
		return this.compareRowsOrdered((BuddyEntry)first, (BuddyEntry)second, 1898768769);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareRowsOrdered((BuddyEntry)first, (BuddyEntry)second, 1898768769);
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "es.compare(" + ')');
		}
	}

	/**
	 * For event type 11, the top string is read, resolved through the event and written back.
	 * lastIndex is lowered before the read and raised by the same amount before the write, so it
	 * ends unchanged. Any other type requires check below 279710394 and then overwrites the top
	 * slot with an empty string. Both paths return 1.
	 */
	static int popStringOp(ScriptEvent event, int check) {
		try {
			if(event.type * -688476977 == 11) {
				String value = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack.stringStack[(ObjectHelper.lastIndex += 450811833) * -1696727415 - 1] = event.resolveString(value, 1808785293);
				return 1;
			} else if(check >= 279710394) {
				throw new IllegalStateException();
			} else {
				ScriptStack.stringStack[-1696727415 * ObjectHelper.lastIndex - 1] = "";
				return 1;
			}
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "es.ak(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, holding the same six constants in the same order.
	 */
	static ItemKind[] getSortModes(int check) {
		try {
			return new ItemKind[]{ItemKind.NONE, ItemKind.ALPHA, ItemKind.BETA, ItemKind.GAMMA, ItemKind.DELTA, ItemKind.EPSILON};
		} catch (RuntimeException e) {
			throw RenderOrderComparator.wrapError(e, "es.am(" + ')');
		}
	}
}
