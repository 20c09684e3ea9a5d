package unnamed;

/**
 * A store of records that can be walked in id order.
 */
public interface Cacheable extends Iterable {
}
