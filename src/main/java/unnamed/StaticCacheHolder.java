/*
 * Holds a 64-entry reference cache and a shared Cache slot. The constructor throws Error, so only
 * the static members are usable.
 */
package unnamed;

public class StaticCacheHolder extends BaseDefinition {
    public static ReferenceCache cache = new ReferenceCache(64);
    static final int MAX_LEVEL = 5;
    static Cache holder;

    StaticCacheHolder() throws Throwable {
        throw new Error();
    }
}
