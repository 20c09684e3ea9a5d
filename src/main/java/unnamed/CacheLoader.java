package unnamed;

/**
 * The source a record store was created for.
 */
public interface CacheLoader {
}
