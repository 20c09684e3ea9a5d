package unnamed;

/**
 * Adds nothing to ItemEntry; it exists only as a separate type.
 */
public class TileItem extends ItemEntry {
}
