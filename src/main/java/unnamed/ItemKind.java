/*
 * Defines six fixed kinds, NONE through EPSILON, each holding an id, a weight and a flags value.
 * The constructor stores each value multiplied by a constant, and the getters multiply again
 * before returning. The flag and weight getters repeat the same formula, apart from getFlagsRaw.
 * Two static lookups return the shared OfferPriceComparator.worldMap, and runStringOpcode serves
 * one script opcode for a widget.
 */
package unnamed;

public class ItemKind implements Identifiable {
	final int kindId;
	final int weight;
	final int flags;

	/**
	 * Uses a different multiplier from the other flag getters, so for the same object its result
	 * can differ from getFlags.
	 */
	int getFlagsRaw() {
		return flags * -258383291;
	}

	int getFlags() {
		return 2076256283 * flags;
	}

	int getFlagsCopy() {
		return 2076256283 * flags;
	}

	/**
	 * The name argument is not kept; every constant below passes null for it.
	 */
	ItemKind(int kindId, int weight, String name, int flags) {
		this.kindId = 2112559395 * kindId;
		this.weight = -87252545 * weight;
		this.flags = flags * -280333805;
	}

	@Override
	public int getWeight() {
		return -1331409345 * this.weight;
	}

	int getFlagsMirror() {
		return this.flags * 2076256283;
	}

	static ItemKind[] allKinds() {
		return new ItemKind[] { NONE, ALPHA, BETA, GAMMA, DELTA, EPSILON };
	}

	int getFlagsFor(int n) {
		try {
			return this.flags * 2076256283;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ff.af(" + ')');
		}
	}

	@Override
	public int getWeightCopy() {
		return -1331409345 * this.weight;
	}

	/**
	 * The world map.
	 */
	static World getWorld(byte guard) {
		return (World) OfferPriceComparator.worldMap;
	}

	/**
	 * Returns the same object as getWorld, typed as SortConfig instead of World.
	 */
	static SortConfig getRegistryEntry(byte b) {
		try {
			return OfferPriceComparator.worldMap;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ff.ht(" + ')');
		}
	}

	@Override
	public int weightFor(int n) {
		try {
			return -1331409345 * this.weight;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ff.ap(" + ')');
		}
	}

	static int runStringOpcode(Widget2 widget, int n) {
		try {
			// When the widget's type works out to 11, the string taken from the string stack is
			// looked up in the widget and the result is written to the int stack. Otherwise, with
			// n above -857776505, the string index still moves and -1 is written. Either way the
			// caller receives 1, and a failing lookup is wrapped by the catch.
			if (11 == -688476977 * widget.type) {
				String s = ScriptStack.stringStack[(ObjectHelper.lastIndex -= 450811833) * -1696727415];
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = widget.lookupString(s, (byte) -20);
				return 1;
			} else if (n > -857776505) {
				ObjectHelper.lastIndex -= 450811833;
				ScriptStack.intStack[((ScriptStack2.pointer -= 1734459633)) * 1549455343 - 1] = -1;
				return 1;
			} else {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ff.av(" + ')');
		}
	}

	static final int SMALL_LIMIT = 11;
	public static final int MAX_CAPACITY = 65536;
	static final int BUFFER_SIZE = 1024;
	static final ItemKind NONE = new ItemKind(0, 0, (String) null, 0);
	static final ItemKind ALPHA = new ItemKind(1, 1, (String) null, 9);
	static final ItemKind BETA = new ItemKind(2, 2, (String) null, 3);
	static final ItemKind GAMMA = new ItemKind(3, 3, (String) null, 6);
	static final ItemKind DELTA = new ItemKind(4, 4, (String) null, 1);
	static final ItemKind EPSILON = new ItemKind(5, 5, (String) null, 3);

	static Task loginSocketTask;
}
