package unnamed;

/**
 * Only declared as the type of a static field that nothing sets yet.
 */
public class AssetCache {
}
