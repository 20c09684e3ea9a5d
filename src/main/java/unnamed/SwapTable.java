/*
 * Handles one script opcode and owns a 64-entry reference cache. applyFlag answers code 7108 by
 * storing 1 or 0, taken from WorldMapSectionPolygon.isFlagSet, into the script int stack and
 * returning 1. For any other code it returns 2 and leaves the stack untouched.
 */
package unnamed;

public class SwapTable extends BaseDefinition {
    public static final int MAX_COUNT = 64;
    public static final int STEP = 10;
    public static final int MAX_STEPS = 10000;
    static IndexedSprite table;
    static ReferenceCache cache = new ReferenceCache(64);
    static final int BASE_INDEX = 49;
    static final int DEPTH = 7;
    static final int LIMIT = 5000000;

    static int applyFlag(int code, ScriptState state, boolean ignored, byte ignored2) {
        try {
            if (7108 == code) {
                if (ignored2 != 0) {
                    throw new IllegalStateException();
                }
                // The shared stack pointer is changed in the same expression that selects the
                // slot, so this line both moves the pointer and writes the result.
                ScriptStack.intStack[(ScriptStack2.pointer -= 1734459633) * 1549455343 - 1] = WorldMapSectionPolygon.isFlagSet((byte) 80) ? 1 : 0;
                return 1;
            }
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gh.bl(").append(')').toString());
        }
    }

    /**
     * clearCache, clearAll, flushCache and resetCache all do the same thing: they empty the shared
     * cache.
     */
    public static void clearCache() {
        cache.clear();
    }

    SwapTable() throws Throwable {
        throw new Error();
    }

    public static void clearAll() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }

    public static void resetCache() {
        cache.clear();
    }
}
