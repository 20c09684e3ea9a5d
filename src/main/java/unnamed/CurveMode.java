/*
 * Defines five fixed curve modes: NONE, STEP, LINEAR, CUBIC and CONSTANT. Four static lookups turn
 * an int back into one of these modes. Each lookup passes a fresh array of the five constants to
 * GrandExchangeEventList.findByValue and falls back to NONE, so callers never get null. A helper
 * also walks SelectionManager.listeners and calls each listener's handleEvent.
 */
package unnamed;

import java.util.Iterator;

public class CurveMode implements IndexedValue {
    final int key;
    final int rank;
    static final CurveMode NONE = new CurveMode(0, 0);
    static final CurveMode STEP;
    static final CurveMode LINEAR;
    static final CurveMode CUBIC;
    static final CurveMode CONSTANT;
    static final int MAX_LENGTH = 30;
    static final int PAD_SIZE = 3;
    static final int SHIFT_BITS = 23;
    public static final int BUFFER_SIZE = 128;;


    static {
        // Key and rank are given the same number, 1 to 4, following NONE's 0 and 0 above.
        STEP = new CurveMode(1, 1);
        LINEAR = new CurveMode(2, 2);
        CUBIC = new CurveMode(3, 3);
        CONSTANT = new CurveMode(4, 4);
    }

    @Override
    public int getRankAt(int dummy) {
        try {
            // getRankAt, getValue and getIndex all return this same product of the stored rank, so
            // a mode's index and value are always equal.
            return rank * 738105409;
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ek.ap(" + ')');
        }
    }

    CurveMode(int key, int rank) {
        this.key = 772665165 * key;
        this.rank = rank * -1576437823;
    }

    static CurveMode fromIndex(int index) {
        CurveMode mode = (CurveMode) GrandExchangeEventList.findByValue(
                new CurveMode[]{NONE, STEP, LINEAR, CUBIC, CONSTANT},
                index, 272786121);
        if (mode == null) {
			mode = NONE;
		}
        return mode;
    }

    @Override
    public int getValue() {
		return this.rank * 738105409;
	}

    @Override
    public int getIndex() { return this.rank * 738105409;
    }

    /**
     * The threadId test runs before each next(). A threadId of 125693881 or more therefore stops
     * the loop before any listener is called. Otherwise every listener receives dummy, count and
     * the fixed short 25935.
     */
    public static void notifyListeners(int dummy, int count, int threadId) {
        try {
            Iterator iterator = SelectionManager.listeners.iterator();

            while (iterator.hasNext()) {
                if (threadId >= 125693881) {
					break;
				}

                EventListener el = (EventListener) iterator.next();
				el.handleEvent(dummy, count, (short) 25935);
			}
        } catch (RuntimeException e) {
            throw RenderOrderComparator.wrapError(e, "ek.ap(" + ')');
        }
    }

    static CurveMode fromKey(int id) {
        CurveMode mode = (CurveMode) GrandExchangeEventList.findByValue(
                new CurveMode[]{NONE, STEP, LINEAR, CUBIC, CONSTANT},
                id, 272786121);
        if (mode == null) {
			mode = NONE;
		}
        return mode;
    }

    static CurveMode fromRank(int rank) {
        CurveMode mode = (CurveMode) GrandExchangeEventList.findByValue(
                new CurveMode[]{NONE, STEP, LINEAR, CUBIC, CONSTANT},
                rank, 272786121);

        if (mode == null) {
			mode = NONE;
		}

        return mode;
    }

    static CurveMode fromOrdinal( int ordinal) {
        CurveMode mode = (CurveMode) GrandExchangeEventList.findByValue(
                new CurveMode[]{NONE, STEP, LINEAR, CUBIC, CONSTANT},
                ordinal, 272786121);
        if (mode == null) {
			mode = NONE;
		}
        return mode;
    }
}
