package unnamed;

/**
 * A record held by a record store.
 */
public abstract class CacheEntry extends LinkedDualNode {
}
