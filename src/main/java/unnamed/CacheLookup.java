/*
 * Exposes a static table lookup alongside a 64-entry reference cache. lookupIndex masks its index
 * to 0..16383 before reading SineTable.table, and wraps any runtime failure with a method tag.
 */
package unnamed;

public class CacheLookup extends BaseDefinition {
    static final int VERSION = 3;
    public static ReferenceCache cache = new ReferenceCache(64);
    static final int MAX_SIZE = 1006;
    static int pendingCount;

    public static int lookupIndex(int index, byte ignored) {
        try {
            // Only the low 14 bits are kept, so 16385 reads entry 1 and -1 reads entry 16383.
            return SineTable.table[16383 & index];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gc.af(").append(')').toString());
        }
    }

    CacheLookup() throws Throwable {
        throw new Error();
    }
}
